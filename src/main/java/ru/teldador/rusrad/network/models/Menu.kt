/*
 * Holds one menu entry with its `MenuType`, link, poll id, screen, icon and order.
 */
package ru.teldador.rusrad.network.models

data class Menu(
    val icon_id: String,
    val icon_path: String,
    val id: String,
    val link: String,
    val name: String,
    val order: Int,
    val poll_id: String,
    val type: MenuType,
    val icon: Image,
    val screen: Screen,
    val iconRes: Int
)
