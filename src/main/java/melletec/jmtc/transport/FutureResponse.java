/*
 * A one-shot reply slot: one thread waits in getResponse while another delivers the reply through
 * setResponse. The latch of count one carries the wake-up, and the latch object also guards the
 * stored reply. On timeout or interruption the wait does not throw; it returns an MtsAck with
 * state -1 in place of a reply.
 */
package melletec.jmtc.transport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import melletec.jmtc.command.ICommand;
import melletec.jmtc.command.MtsAck;

public class FutureResponse {
    /**
     * Milliseconds getResponse waits; the default of Long.MAX_VALUE means waiting without a
     * practical limit.
     */
    private long maxWait = Long.MAX_VALUE;

    public long getResponseTimeout() {
        return maxWait;
    }

    public void setResponseTimeout(long value) {
        maxWait = value;
    }

    private final CountDownLatch latch = new CountDownLatch(1);
    private ICommand response;

    public ICommand getResponse() {
        synchronized (latch) {
            // 如果先已加答复报文,则直接返回
            if (this.response != null) {
                // A reply set before the wait began is returned without touching the latch.
                return this.response;
            }
        }
        try {
            // 等待后台服务答复
            if (!latch.await(maxWait, TimeUnit.MILLISECONDS) && this.response == null) {
                // For example, with maxWait 30000 the returned ack carries the description
                // "超时:30000".
                throw new Exception("超时:" + String.valueOf(maxWait));
            }
        } catch (Exception e) {
            MtsAck mtsAck = new MtsAck();
            mtsAck.setStateCode(-1);
            mtsAck.setStateDesc(e.getMessage());
            this.response = mtsAck;
        }
        synchronized (latch) {
            // 返回
            return this.response;
        }
    }

    public void setResponse(ICommand value) {
        synchronized (latch) {
            this.response = value;
        }
        // Only the first countDown releases waiters; a later setResponse just replaces the stored
        // value.
        latch.countDown();
    }
}
