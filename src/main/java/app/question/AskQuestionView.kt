package app.question

import ui.BaseView

interface AskQuestionView : BaseView{

    /**
     * Called once the question has reached the back-end successfully.
     */
    fun onQuestionSent()

}
