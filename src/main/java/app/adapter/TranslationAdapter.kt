/*
 * Shows the videos of a `TranslationResult` as rows inflated from `li_video`, each showing the
 * video's name and description.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.TranslationResult
import ru.teldador.rusrad.R

/**
 * The watch screen's list: one row per video, with its name and description.
 */
class TranslationAdapter(private val result: TranslationResult) : RecyclerView.Adapter<TranslationAdapter.VideoViewHolder>() {

    class VideoViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        /**
         * Both text views are found once, when the row is made, so binding only sets text.
         */
        val name: TextView = view.findViewById(R.id.videoName)
        val description: TextView = view.findViewById(R.id.videoDescription)
    }

    /**
     * The row count comes from the result given at construction, and nothing here replaces that
     * result.
     */
    override fun getItemCount() = result.videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.li_video, parent, false) as ViewGroup)

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = result.videos[position]
        holder.name.text = video.name
        holder.description.text = video.description
    }
}
