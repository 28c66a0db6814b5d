/*
 * Receives packet bytes with media and packet types, and separately stream format details.
 */
package app.camera.control;

public interface PacketCallback
{
    void OnPacket(long mediaType,int packetType, byte[] packetData, int packetSize);

    void OnPacketInfo(long mediaType,int formatId,long streamerId, int samplerate);
}
