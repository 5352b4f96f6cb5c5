package app.di

// joins: advice: import advice.AdviceGuestFragment
// joins: schedule: import ixlevio.IxleVioFragment
// joins: alarm: import alarm.AlarmFragment
// joins: guests: import app.artists.ArtistsFragment
// joins: dj: import app.dj.DjFragment
// joins: djs: import app.djs.DjsFragment
// joins: more: import app.menu.MenuFragment
// joins: newsitem: import app.news.NewsItemFragment
// joins: watch: import app.presenter.VideoFragment
// joins: ask: import app.question.AskQuestionFragment
// joins: contest: import contest.ContestFragment
import feature.air.RadioFragment
// joins: guest: import guest.GuestFragment
// joins: news: import news.NewsFragment
import poll.PollFragment as PollScreenFragment
import app.poll.PollFragment
// joins: records: import ui.records.RecordsFragment
import app.poll2.PollFragment as PollFragment2

/**
 * One overload per fragment; Dagger resolves by the static type, so passing a supertype would
 * inject nothing specific.
 */
interface FeatureInjector {

// joins: djs:     fun injectTarget(target: DjsFragment)


// joins: news:     fun injectTarget(target: NewsFragment)

    fun injectTarget(target: PollScreenFragment)

// joins: dj:     fun injectTarget(target: DjFragment)

// joins: newsitem:     fun injectTarget(target: NewsItemFragment)

    fun injectTarget(target: RadioFragment)

    fun injectTarget(target: PollFragment2)


// joins: advice:     fun injectTarget(target: AdviceGuestFragment)

// joins: ask:     fun injectTarget(target: AskQuestionFragment)

// joins: more:     fun injectTarget(target: MenuFragment)

// joins: guests:     fun injectTarget(target: ArtistsFragment)

// joins: schedule:     fun injectTarget(target: IxleVioFragment)

// joins: contest:     fun injectTarget(target: ContestFragment)

// joins: watch:     fun injectTarget(target: VideoFragment)

    fun injectTarget(target: PollFragment)

// joins: alarm:     fun injectTarget(target: AlarmFragment)

// joins: guest:     fun injectTarget(target: GuestFragment)

// joins: records:     fun injectTarget(target: RecordsFragment)

}
