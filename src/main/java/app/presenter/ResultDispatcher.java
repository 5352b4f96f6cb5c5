package app.presenter;

import java.util.Set;

import app.model.TranslationResult;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ResultDispatcher extends MvpViewState<VideoView> implements VideoView {

  @Override
  public void showTranslation(TranslationResult translate) {
    ResultNotification notification = new ResultNotification(translate);
    // The notification is recorded before checking for views, so a view that attaches later can
    // still receive it.
    mViewCommands.beforeApply(notification);

    Set<VideoView> attached = mViews;
    // With no views attached, afterApply is skipped and the command stays pending.
    if (attached == null || attached.isEmpty()) {
      return;
    }

    for (VideoView viewCommand : mViews) {
      viewCommand.showTranslation(translate);
    }

    // Runs only after every attached view has received the translation.
    mViewCommands.afterApply(notification);
  }

  @Override
  public void showError(Throwable throwable) {
    ResultDispatcher.ErrorNotification notification = new ResultDispatcher.ErrorNotification(throwable);
    mViewCommands.beforeApply(notification);

    Set<VideoView> attached = mViews;
    if (attached != null && !attached.isEmpty()) {

      for (VideoView viewCommand : mViews) {
        viewCommand.showError(throwable);
      }

      mViewCommands.afterApply(notification);
    }
  }

  public class ErrorNotification extends ViewCommand<VideoView> {

    public final Throwable error;

    ErrorNotification(Throwable error) {
      super("onError", AddToEndStrategy.class);
      this.error = error;
    }

    @Override
    public void apply(VideoView viewCommand) {
      viewCommand.showError(this.error);
    }
  }

  public class ResultNotification extends ViewCommand<VideoView> {

    public final TranslationResult result;

    ResultNotification(TranslationResult result) {
      super("onResult", AddToEndStrategy.class);
      this.result = result;
    }

    @Override
    public void apply(VideoView viewCommand) {
      viewCommand.showTranslation(this.result);
    }
  }

}
