package melletec.jmtc;

/**
 * 类名: TaskParam
 * 任务模板参数信息类
 * 
 */
public class TaskParam {
	/**
	 * 参数类型
	 */
	private int paramType;
	
	/**
	 * 获取参数类型
	 * @return int
	 */
	public int getParamType() {
		return paramType;
	}
	
	/**
	 * 设置参数类型
	 * @param paramType
	 */
	public void setParamType(int paramType) {
		this.paramType = paramType;
	}
	
	/**
	 * 模板名称
	 */
	private String templateName;
	
	/**
	 * 获取模板名称
	 * @return String
	 */
	public String getTemplateName() {
		return templateName;
	}
	
	/**
	 * 设置模板名称
	 * @param templateName
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	
	/**
	 * 参数数据
	 */
	private String paramData;
	
	/**
	 * 取执行参数
	 * @return String
	 */
	public String getParamData() {
		return paramData;
	}
	
	/**
	 * 设置执行参数
	 * @param paramData
	 */
	public void setParamData(String paramData) {
		this.paramData = paramData;
	}
	
	/**
	 * 参数MD5值
	 */
	private String paramMD5;
	
	/**
	 * 获得参数的MD5值
	 * @return String
	 */
	public String getParamMD5() {
		return paramMD5;
	}
	
	/**
	 * 设置MD5值
	 * @param paramMD5
	 */
	public void setParamMD5(String paramMD5) {
		this.paramMD5 = paramMD5;
	}
	
	/**
	 * 保留字段
	 */
	private String field1;
	
	/**
	 * 获得字段1
	 * @return String
	 */
	public String getField1() {
		return field1;
	}
	
	/**
	 * 设置字段1
	 * @param field1
	 */
	public void setField1(String field1) {
		this.field1 = field1;
	}
}
