package app.presenter;

import java.util.Set;

import app.model.Translation;

import app.mvp.strategy.DefaultStrategy;

import app.mvp.viewstate.ViewAction;
import app.mvp.viewstate.ViewStateBase;

public class ResultDispatcher extends ViewStateBase<VideoView> implements VideoView {

  @Override
  public void showTranslation(Translation translate) {
    ResultNotification notification = new ResultNotification(translate);
    // The notification is recorded before checking for views, so a view that attaches later can
    // still receive it.
    commands.beforeApply(notification);

    Set<VideoView> attached = views;
    // With no views attached, afterApply is skipped and the command stays pending.
    if (attached == null || attached.isEmpty()) {
      return;
    }

    for (VideoView viewCommand : views) {
      viewCommand.showTranslation(translate);
    }

    // Runs only after every attached view has received the translation.
    commands.afterApply(notification);
  }

  @Override
  public void showError(Throwable throwable) {
    ResultDispatcher.ErrorNotification notification = new ResultDispatcher.ErrorNotification(throwable);
    commands.beforeApply(notification);

    Set<VideoView> attached = views;
    if (attached != null && !attached.isEmpty()) {

      for (VideoView viewCommand : views) {
        viewCommand.showError(throwable);
      }

      commands.afterApply(notification);
    }
  }

  public class ErrorNotification extends ViewAction<VideoView> {

    public final Throwable error;

    ErrorNotification(Throwable error) {
      super("onError", DefaultStrategy.class);
      this.error = error;
    }

    @Override
    public void dispatch(VideoView viewCommand) {
      viewCommand.showError(this.error);
    }
  }

  public class ResultNotification extends ViewAction<VideoView> {

    public final Translation result;

    ResultNotification(Translation result) {
      super("onResult", DefaultStrategy.class);
      this.result = result;
    }

    @Override
    public void dispatch(VideoView viewCommand) {
      viewCommand.showTranslation(this.result);
    }
  }

}
