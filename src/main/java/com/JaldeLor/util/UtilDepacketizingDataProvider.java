package com.JaldeLor.util;

/**
 * Reads a message that arrives in packets. A subclass reads each packet's header in
 * signalStartOfPacket (setting the packet size, header included) and may end the message in
 * signalEndOfPacket by setting noMoreDataToRead; reads past the end of the message answer -1.
 */
public abstract class UtilDepacketizingDataProvider extends UtilDataProvider
{
    protected UtilDataProvider dataProvider;
    protected int numBytesReadFromCurrentPacket;
    protected boolean noMoreDataToRead;
    private int packetSize;
    private boolean inPacket;

    public UtilDepacketizingDataProvider(UtilDataProvider dataProvider)
    {
        this.dataProvider = dataProvider;
        // Nothing to read until receive() is called for a reply.
        noMoreDataToRead = true;
    }

    protected void setPacketSize(int packetSize)
    {
        this.packetSize = packetSize;
    }

    protected abstract void signalStartOfPacket() throws UtilException;

    protected void signalEndOfPacket() throws UtilException
    {
        inPacket = false;
    }

    public int getBytes(byte[] buffer, int offset, int len) throws UtilException
    {
        while (!inPacket)
        {
            if (noMoreDataToRead)
                return -1;
            numBytesReadFromCurrentPacket = 0;
            inPacket = true;
            signalStartOfPacket();
            if (numBytesReadFromCurrentPacket >= packetSize)
                signalEndOfPacket();
        }
        int n = dataProvider.getBytes(buffer, offset,
                                      Math.min(len, packetSize - numBytesReadFromCurrentPacket));
        if (n < 0)
            throw new UtilException(1002);
        numBytesReadFromCurrentPacket += n;
        // The packet is closed as soon as its last byte is read, so the end of the message is
        // known without waiting for more data.
        if (numBytesReadFromCurrentPacket >= packetSize)
            signalEndOfPacket();
        return n;
    }

    public void receive() throws UtilException
    {
        empty();
        noMoreDataToRead = false;
    }

    public void empty() throws UtilException
    {
        byte[] discard = new byte[512];
        while (getBytes(discard, 0, discard.length) >= 0)
            ;
    }
}
