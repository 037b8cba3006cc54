/*
 * Callback contract that receives an Exception through its single method.
 */
package melletec.jmtc;

public interface IExceptionListener
{

    void onException(Exception ex);

}
