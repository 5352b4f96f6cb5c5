/*
 * Callbacks the presenter uses to fill the date strip and the broadcast list.
 */
package ixlevio

import views.BaseView
import entities.AirShow
import entities.AirWeekDay

interface ScheduleView : BaseView {
    fun showWeekDays(weekDays: List<AirWeekDay>)
    fun scrollToWeekDay(airWeekDay: AirWeekDay)
    fun showAirs(showList: List<AirShow>)
}
