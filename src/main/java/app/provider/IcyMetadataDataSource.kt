package app.provider

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.DataInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * Reads a radio stream over HTTP asking for its ICY metadata: the metadata blocks that the server
 * puts between every icy-metaint bytes of audio are taken out of the data, and each new
 * StreamTitle='Artist - Title'; is handed to the listener.
 */
class IcyMetadataDataSource(private val listener: Listener) : DataSource {

    interface Listener {
        fun onTrackInfo(artist: String, title: String)
        fun onDateChanged(date: Date?)
    }

    private var uri: Uri? = null
    private var connection: HttpURLConnection? = null
    private var input: DataInputStream? = null
    private var metaInterval = 0
    private var bytesToMeta = 0
    private var lastTitle: String? = null

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        val opened = URL(dataSpec.uri.toString()).openConnection() as HttpURLConnection
        // The server sends metadata only when asked for it with this header.
        opened.setRequestProperty("Icy-MetaData", "1")
        connection = opened
        input = DataInputStream(opened.inputStream)
        // This is 0 when the header is absent, and reads then pass straight through.
        metaInterval = opened.getHeaderFieldInt("icy-metaint", 0)
        bytesToMeta = metaInterval
        return -1
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        val stream = input ?: return -1
        // Exactly metaInterval audio bytes are followed by a metadata block, which is consumed
        // before reading on.
        if (metaInterval > 0 && bytesToMeta == 0) {
            readMetadata(stream)
            bytesToMeta = metaInterval
        }
        // Reads stop at the block boundary. For example, with 100 bytes left and 4096 asked, at
        // most 100 are read.
        val length = if (metaInterval > 0) minOf(readLength, bytesToMeta) else readLength
        val count = stream.read(buffer, offset, length)
        if (count > 0 && metaInterval > 0) bytesToMeta -= count
        return count
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        connection?.disconnect()
        connection = null
        input = null
    }

    /** A block is one length byte (in 16-byte units) and that many bytes of text. */
    private fun readMetadata(stream: DataInputStream) {
        // A length byte of 0 means no new text. End of stream gives -1, so the length is -16 and
        // the block is skipped.
        val length = stream.read() * 16
        if (length <= 0) return
        val block = ByteArray(length)
        stream.readFully(block)
        val title = STREAM_TITLE.find(String(block, Charsets.UTF_8))?.groupValues?.get(1) ?: return
        // The same title arriving again is not reported.
        if (title == lastTitle) return
        lastTitle = title
        val parts = title.split(" - ", limit = 2)
        // With no " - " the artist is empty and the whole title is used.
        listener.onTrackInfo(if (parts.size == 2) parts[0] else "", parts.last())
        listener.onDateChanged(Date())
    }

    private companion object {
        val STREAM_TITLE = Regex("StreamTitle='(.*?)';")
    }
}
