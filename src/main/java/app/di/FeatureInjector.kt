/*
 * Declares one injectTarget overload per fragment type, so a call of injectTarget(this) from any
 * listed fragment resolves at compile time to the member-injection method for that class. Three
 * different classes are named PollFragment, and the import aliases PollScreenFragment and
 * PollFragment2 keep their overloads apart.
 */
package app.di

import advice.AdviceGuestFragment
import ixlevio.ScheduleFragment
import alarm.AlarmFragment
import app.artists.ArtistsFragment
import app.dj.DjFragment
import app.djs.DjsFragment
import app.menu.MenuFragment
import app.news.NewsItemFragment
import app.presenter.VideoFragment
import app.question.AskQuestionFragment
import contest.ContestFragment
import feature.air.RadioFragment
import guest.GuestFragment
import news.NewsFragment
import poll.PollFragment as PollScreenFragment
import app.poll.PollFragment
import ui.records.RecordsFragment
import app.poll2.PollFragment as PollFragment2

interface FeatureInjector {

    fun injectTarget(target: DjsFragment)


    fun injectTarget(target: NewsFragment)

    fun injectTarget(target: PollScreenFragment)

    fun injectTarget(target: DjFragment)

    fun injectTarget(target: NewsItemFragment)

    fun injectTarget(target: RadioFragment)

    fun injectTarget(target: PollFragment2)


    fun injectTarget(target: AdviceGuestFragment)

    fun injectTarget(target: AskQuestionFragment)

    fun injectTarget(target: MenuFragment)

    fun injectTarget(target: ArtistsFragment)

    fun injectTarget(target: ScheduleFragment)

    fun injectTarget(target: ContestFragment)

    fun injectTarget(target: VideoFragment)

    /**
     * This is app.poll.PollFragment, the one left unaliased; poll.PollFragment and
     * app.poll2.PollFragment are the aliased overloads above.
     */
    fun injectTarget(target: PollFragment)

    fun injectTarget(target: AlarmFragment)

    fun injectTarget(target: GuestFragment)

    fun injectTarget(target: RecordsFragment)

}
