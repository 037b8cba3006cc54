/*
 * Frames commands on a stream as a four-byte length followed by UTF-8 text. marshal turns a
 * command into text through the IMtsFormat and writes the byte length then the bytes; unmarshal
 * reads the length, reads exactly that many bytes and hands the decoded string to the same format.
 */
package melletec.jmtc.transport;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.Charset;

import melletec.jmtc.IMtsFormat;
import melletec.jmtc.command.ICommand;
import melletec.logger.ILog;
import melletec.logger.LogManager;
import melletec.message.util.ByteSequence;
import melletec.message.util.DataByteArrayOutputStream;

/**
 * 报文格式化对象。
 */
public class TcpTransportFormat implements ITransportFormat {
    private IMtsFormat messageFormat;
    /**
     * Reused by every marshal call on this instance and restarted before each write.
     */
    private DataByteArrayOutputStream bytesOut = new DataByteArrayOutputStream();

    private static ILog logger = LogManager.getLogger("mtc-tcptransport");

    public TcpTransportFormat(IMtsFormat mtsFormat) {
        this.messageFormat = mtsFormat;
    }

    @Override
    public void marshal(ICommand command, DataOutput dataOut) throws Exception {
        String text = this.messageFormat.marshal(command);
        bytesOut.restart();
        bytesOut.write(text.getBytes(Charset.forName("utf-8")));

        // 取出已写入的数据，以长度前缀输出
        ByteSequence data = bytesOut.toByteSequence();
        logger.debug("发送 大小：" + data.getLength() + " 消息:" + text);

        // The prefix counts encoded bytes, not characters: "é" is one char but two UTF-8 bytes, so
        // the prefix is 2.
        dataOut.writeInt(data.getLength());
        dataOut.write(data.getData(), data.getOffset(), data.getLength());
    }

    @Override
    public ICommand unmarshal(DataInput dis) throws Exception {
        // 消息大小
        int size = dis.readInt();
        // A negative size would make the array allocation in readBytes throw, so it is rejected
        // here.
        if (size < 0) {
            throw new IOException("invalid message size: " + size);
        }
        byte[] temp = readBytes(dis, size);
        String str = new String(temp, Charset.forName("utf-8"));
        logger.debug("接收 大小：" + size +" 消息："+str);

        // 消息解析
        return this.messageFormat.unmarshal(str);
    }

    private static byte[] readBytes(DataInput dis, int size) throws IOException {
        // Reading in pieces of at most 8192 bytes means a large claimed size only grows memory as
        // data actually arrives. A size of 0 skips the loop and returns an empty array.
        byte[] chunk = new byte[Math.min(size, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = size;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            dis.readFully(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
