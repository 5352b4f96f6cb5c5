/*
 * Records and forwards the two VideoView calls as commands, so views attaching later can replay
 * them. Each call wraps its argument in a command tagged "onResult" or "onError" and passes it to
 * beforeApply. If any views are attached, every one of them receives the call, and only then does
 * afterApply run. Both commands use AddToEndStrategy, so each is appended to the history. Their
 * apply methods replay the stored value on a view.
 */
package app.presenter;

import java.util.Set;

import app.model.TranslationResult;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ResultDispatcher extends MvpViewState<VideoView> implements VideoView {

  @Override
  public void showTranslation(TranslationResult result) {
    ShowTranslationCommand command = new ShowTranslationCommand(result);
    // The command is recorded before checking for views, so a view that attaches later can
    // still receive it.
    mViewCommands.beforeApply(command);

    Set<VideoView> attached = mViews;
    // With no attached views the method returns before afterApply, leaving the command only
    // recorded.
    if (attached == null || attached.isEmpty()) {
      return;
    }

    for (VideoView view : mViews) {
      view.showTranslation(result);
    }

    mViewCommands.afterApply(command);
  }

  @Override
  public void showError(Throwable throwable) {
    ResultDispatcher.ShowErrorCommand command = new ResultDispatcher.ShowErrorCommand(throwable);
    mViewCommands.beforeApply(command);

    Set<VideoView> attached = mViews;
    // Mirrors showTranslation: afterApply runs only once the error has reached at least one view.
    if (attached != null && !attached.isEmpty()) {

      for (VideoView view : mViews) {
        view.showError(throwable);
      }

      mViewCommands.afterApply(command);
    }
  }

  public class ShowErrorCommand extends ViewCommand<VideoView> {

    public final Throwable error;

    ShowErrorCommand(Throwable error) {
      super("onError", AddToEndStrategy.class);
      this.error = error;
    }

    @Override
    public void apply(VideoView view) {
      view.showError(this.error);
    }
  }

  public class ShowTranslationCommand extends ViewCommand<VideoView> {

    public final TranslationResult result;

    ShowTranslationCommand(TranslationResult result) {
      super("onResult", AddToEndStrategy.class);
      this.result = result;
    }

    @Override
    public void apply(VideoView view) {
      view.showTranslation(this.result);
    }
  }

}
