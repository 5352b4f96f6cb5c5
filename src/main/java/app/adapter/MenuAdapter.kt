/*
 * Lists menu entries in a RecyclerView, each row with a name and an icon, and passes the tapped
 * Menu to the listener given to the constructor. Each holder sets one click listener in init and
 * keeps the last bound Menu, so a tap reports whichever entry the recycled row currently shows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.teldador.rusrad.R
import ru.teldador.rusrad.network.models.Menu
import ru.teldador.rusrad.network.models.MenuType

class MenuAdapter(private val items: List<Menu>, private val listener : (Menu) -> Unit) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
	override fun getItemCount(): Int {
		return items.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.li_more_menu, parent, false) as ViewGroup
		return MenuViewHolder(view, listener)
	}

	override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
		holder.bind(items[position])
	}

	class MenuViewHolder(
			item : ViewGroup,
			listener : (Menu) -> Unit,
	) : RecyclerView.ViewHolder(item) {
		private val rootView: ViewGroup = item.findViewById(R.id.liMoreMenuRoot)
		private val tvName: TextView = item.findViewById(R.id.liMoreMenuTv)
		private val ivIcon: ImageView = item.findViewById(R.id.liMoreMenuIv)

		private val context = rootView.context
		/**
		 * Null until the first bind, and a tap on the row does nothing while it is null.
		 */
		private var menu : Menu? = null

		init {
			rootView.setOnClickListener {
				menu?.let(listener)
			}
		}

		fun bind(menu: Menu) {
			this.menu = menu
			tvName.text = menu.name
			// Screen-type entries use a bundled drawable resource. All other types load icon.url
			// through Glide over a placeholder.
			if (menu.type == MenuType.screen)
				ivIcon.setImageResource(menu.iconRes)
			else
			Glide.with(context)
					.load(menu.icon.url)
					.centerCrop()
					.placeholder(R.drawable.bg_placeholder)
					.animate(R.anim.fade_in)
					.dontAnimate()
					.into(ivIcon)
		}
	}
}
