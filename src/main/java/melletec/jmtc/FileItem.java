/*
 * Holds one file entry of a task as a mutable bean: path, integer type, size, in and out points
 * and an MD5 string, each with a plain getter and setter and no checks between them.
 */
package melletec.jmtc;

/**
 * 任务对象的文件项
 */
public class FileItem {
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	private int fileType;

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	/**
	 * Size, in point and out point are longs whose setters accept any value, including negatives
	 * or an out point below the in point.
	 */
	private long fileSize;

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	private long fileInPoint;

	public long getFileInPoint() {
		return fileInPoint;
	}

	public void setFileInPoint(long fileInPoint) {
		this.fileInPoint = fileInPoint;
	}

	private long fileOutPoint;

	public long getFileOutPoint() {
		return fileOutPoint;
	}

	public void setFileOutPoint(long fileOutPoint) {
		this.fileOutPoint = fileOutPoint;
	}

	private String fileMD5;

	public String getFileMD5() {
		return fileMD5;
	}

	public void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}
}
