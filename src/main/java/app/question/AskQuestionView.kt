/*
 * Adds the callback the presenter uses to report a sent question.
 */
package app.question

import views.BaseView

interface AskQuestionView : BaseView{

    fun onQuestionSent()

}
