package app.di

import advice.AdviceGuestFragment
// joins: schedule: import ixlevio.IxleVioFragment
// joins: alarm: import alarm.AlarmFragment
import app.artists.ArtistsFragment
// joins: dj: import app.dj.DjFragment
// joins: djs: import app.djs.DjsFragment
// joins: more: import app.menu.MenuFragment
// joins: newsitem: import app.news.NewsItemFragment
// joins: watch: import app.presenter.VideoFragment
import app.question.AskQuestionFragment
// joins: contest: import contest.ContestFragment
import feature.air.RadioFragment
import guest.GuestFragment
// joins: news: import news.NewsFragment
// joins: poll: import poll.PollFragment as PollScreenFragment
// joins: daytheme: import app.poll.PollFragment
import ui.records.RecordsFragment
// joins: hitparade: import app.poll2.PollFragment as PollFragment2

/**
 * One overload per fragment; Dagger resolves by the static type, so passing a supertype would
 * inject nothing specific.
 */
interface FeatureInjector {

// joins: djs:     fun injectTarget(target: DjsFragment)


// joins: news:     fun injectTarget(target: NewsFragment)

// joins: poll:     fun injectTarget(target: PollScreenFragment)

// joins: dj:     fun injectTarget(target: DjFragment)

// joins: newsitem:     fun injectTarget(target: NewsItemFragment)

    fun injectTarget(target: RadioFragment)

// joins: hitparade:     fun injectTarget(target: PollFragment2)


    fun injectTarget(target: AdviceGuestFragment)

    fun injectTarget(target: AskQuestionFragment)

// joins: more:     fun injectTarget(target: MenuFragment)

    fun injectTarget(target: ArtistsFragment)

// joins: schedule:     fun injectTarget(target: IxleVioFragment)

// joins: contest:     fun injectTarget(target: ContestFragment)

// joins: watch:     fun injectTarget(target: VideoFragment)

// joins: daytheme:     fun injectTarget(target: PollFragment)

// joins: alarm:     fun injectTarget(target: AlarmFragment)

    fun injectTarget(target: GuestFragment)

    fun injectTarget(target: RecordsFragment)

}
