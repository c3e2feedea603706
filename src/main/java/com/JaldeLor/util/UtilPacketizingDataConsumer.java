package com.JaldeLor.util;

/**
 * Cuts a message into packets of a fixed size. A subclass writes each packet's header in
 * signalStartOfPacket (counting its bytes in numBytesInCurrentPacket) and completes it in
 * signalEndOfPacket; the last packet of a message is ended by send().
 */
public abstract class UtilPacketizingDataConsumer extends UtilDataConsumer
{
    protected UtilDataConsumer dataConsumerObject;
    protected int numBytesInCurrentPacket;
    protected int numPacketsCreatedSinceSend;
    private int packetSize;
    private boolean sendPacketWhenFull = true;

    public UtilPacketizingDataConsumer(UtilDataConsumer consumer, int packetSize)
    {
        this.dataConsumerObject = consumer;
        this.packetSize = packetSize;
    }

    public void setPacketSize(int packetSize)
    {
        this.packetSize = packetSize;
    }

    public void setSendPacketWhenFull(boolean sendPacketWhenFull)
    {
        this.sendPacketWhenFull = sendPacketWhenFull;
    }

    protected abstract void signalStartOfPacket() throws UtilException;

    protected abstract void signalEndOfPacket(boolean endOfMessage) throws UtilException;

    public void putArrayOfBytes(byte[] buffer, int offset, int len) throws UtilException
    {
        while (len > 0)
        {
            if (numBytesInCurrentPacket == packetSize)
                endPacket(false);
            if (numBytesInCurrentPacket == 0)
                signalStartOfPacket();
            int n = Math.min(len, packetSize - numBytesInCurrentPacket);
            dataConsumerObject.putArrayOfBytes(buffer, offset, n);
            numBytesInCurrentPacket += n;
            offset += n;
            len -= n;
        }
    }

    private void endPacket(boolean endOfMessage) throws UtilException
    {
        signalEndOfPacket(endOfMessage);
        numPacketsCreatedSinceSend++;
        numBytesInCurrentPacket = 0;
        if (sendPacketWhenFull && !endOfMessage)
            dataConsumerObject.send();
    }

    public void send() throws UtilException
    {
        if (numBytesInCurrentPacket > 0)
            endPacket(true);
        dataConsumerObject.send();
        numPacketsCreatedSinceSend = 0;
    }

    /**
     * Header fields go straight to the consumer beneath, in network byte order, and are not
     * counted in the packet by these methods.
     */
    protected void writeInt8(int value) throws UtilException
    {
        dataConsumerObject.putArrayOfBytes(new byte[] { (byte) value }, 0, 1);
    }

    protected void writeInt16(int value) throws UtilException
    {
        dataConsumerObject.putArrayOfBytes(new byte[] { (byte) (value >> 8), (byte) value }, 0, 2);
    }
}
