package app.inject2

import app.presentation.BasePresenter2
import javax.inject.Inject

class InjectableObject @Inject constructor() : BasePresenter2<Any?>()
