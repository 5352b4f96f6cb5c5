/*
 * Fans each DjsView call out to the views held in mViews and hands a command object for it to
 * mViewCommands. Every public method takes the same steps: build the matching inner command from
 * the call's arguments, pass it to beforeApply, call the same method on each view when there are
 * any, then pass the command to afterApply. Each command class keeps those arguments and, in
 * apply, repeats that one call on a single given view, so a recorded command can be run again.
 * mViews and mViewCommands come from MvpViewState and are shared by all the methods.
 */
package app.djs;

import java.util.List;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import ru.teldador.rusrad.network.models.Dj;

/**
 * Records each view command and forwards it to the attached views.
 */
public class DjListViewState extends MvpViewState<DjsView> implements DjsView {
    @Override
    public void showProgress() {
        // A fresh command object is built on every call, so repeated calls with equal arguments
        // still give distinct command instances.
        final ShowProgressCommand viewCommand = new ShowProgressCommand();

        // Every view method here keeps this order. The command goes to beforeApply before the check below,
        // so it is passed on even when mViews is null or empty.
        mViewCommands.beforeApply(viewCommand);
        // The null test comes first, so isEmpty is never called on a null mViews.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Views run in the iteration order of mViews; if one of them throws, the remaining views
        // are skipped and afterApply is not reached.
        for (DjsView v : mViews) {
            v.showProgress();
        }

        // Reached only after every DjsView in mViews has run showProgress directly. With no views, afterApply
        // never receives the command.
        mViewCommands.afterApply(viewCommand);

    }

    @Override
    public void hideProgress() {
        // This is a separate class from ShowProgressCommand, so showing and then hiding progress
        // records two commands of different classes.
        final HideProgressCommand viewCommand = new HideProgressCommand();

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.hideProgress();
        }

        mViewCommands.afterApply(viewCommand);

    }

    @Override
    public void appendDjs(List<Dj> djs) {
        // The command keeps the caller's list reference, not a copy. Later changes to djs show
        // up whenever the command's apply method runs.
        final AddDjsListCommand viewCommand = new AddDjsListCommand(djs);

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.appendDjs(djs);
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void replaceDjs(List<Dj> djs) {
        // Command names passed to ViewCommand often differ from the DjsView methods they replay:
        // this one is "setDjsList", appendDjs uses "addDjsList", updateDj uses "update" and
        // openDjDetails uses "openDj".
        final SetDjsListCommand viewCommand = new SetDjsListCommand(djs);

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each view gets the very same list object, so a view that alters it changes what the
        // other views and the command see.
        for (DjsView v : mViews) {
            v.replaceDjs(djs);
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void clear() {
        final ClearCommand viewCommand = new ClearCommand();

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.clear();
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void updateDj(Dj dj) {
        // dj is neither checked nor copied, so a null dj reaches every view and apply later passes
        // the same reference, null included.
        final UpdateCommand viewCommand = new UpdateCommand(dj);

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.updateDj(dj);
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void showNotFound() {
        final OnPagesLoadedCommand viewCommand = new OnPagesLoadedCommand();

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.showNotFound();
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void showError(int errorCode) {
        // The int code travels unchanged in ShowErrorCommand; the no-argument overload below
        // builds ShowErrorViewCommand instead, so the two overloads record different command
        // classes.
        final ShowErrorCommand viewCommand = new ShowErrorCommand(errorCode);

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.showError(errorCode);
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void showError() {
        // The method takes no argument, so this command carries no data and apply simply repeats
        // showError() on the view.
        final ShowErrorViewCommand viewCommand = new ShowErrorViewCommand();

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.showError();
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void showEmpty() {
        final ShowEmptyCommand viewCommand = new ShowEmptyCommand();

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.showEmpty();
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void openDjDetails(Dj dj) {
        // Same pattern as updateDj: the Dj reference, null or not, goes to each view and is kept
        // in OpenDjCommand.
        final OpenDjCommand viewCommand = new OpenDjCommand(dj);

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.openDjDetails(dj);
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void showLoadMoreError() {
        // Records an OnPageLoadErrorCommand, whose apply calls showLoadMoreError on the view it is
        // given.
        final OnPageLoadErrorCommand viewCommand = new OnPageLoadErrorCommand();

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.showLoadMoreError();
        }

        mViewCommands.afterApply(viewCommand);
    }

    @Override
    public void showErrorMessage(String message) {
        // message is stored and forwarded without a null or empty check.
        final ShowErrorMessageCommand viewCommand = new ShowErrorMessageCommand(message);

        mViewCommands.beforeApply(viewCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (DjsView v : mViews) {
            v.showErrorMessage(message);
        }

        mViewCommands.afterApply(viewCommand);
    }

    /**
     * Each command is a non-static inner class, so every instance holds a reference to the
     * DjListViewState that built it; the constructors are package-private, so only code in app.djs
     * can create one.
     */
    public class ShowProgressCommand extends ViewCommand<DjsView> {
        ShowProgressCommand() {
            // The name and the strategy class go to the ViewCommand constructor. Every command here passes
            // AddToEndStrategy except SetDjsListCommand.
            super("showProgress", AddToEndStrategy.class);
        }

        /**
         * apply targets only the view it is given, unlike showProgress on the outer class, which
         * loops over every view in mViews.
         */
        @Override
        public void apply(DjsView viewObject) {
            viewObject.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<DjsView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.hideProgress();
        }
    }

    public class AddDjsListCommand extends ViewCommand<DjsView> {
        /**
         * Public and final: the field cannot be reassigned after construction, though the list it
         * refers to can still change.
         */
        public final List<Dj> djs;

        AddDjsListCommand(List<Dj> djs) {
            super("addDjsList", AddToEndStrategy.class);
            this.djs = djs;
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.appendDjs(djs);
        }
    }

    public class SetDjsListCommand extends ViewCommand<DjsView> {
        /**
         * This is the same list reference replaceDjs received; apply hands it to replaceDjs on one
         * view.
         */
        public final List<Dj> djs;

        SetDjsListCommand(List<Dj> djs) {
            // This is the only command built with AddToEndSingleStrategy rather than AddToEndStrategy.
            super("setDjsList", AddToEndSingleStrategy.class);
            this.djs = djs;
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.replaceDjs(djs);
        }
    }

    public class ClearCommand extends ViewCommand<DjsView> {
        ClearCommand() {
            super("clear", AddToEndStrategy.class);
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.clear();
        }
    }

    /**
     * Created by updateDj; its apply method runs updateDj on the view.
     */
    public class UpdateCommand extends ViewCommand<DjsView> {
        public final Dj dj;

        UpdateCommand(Dj dj) {
            super("update", AddToEndStrategy.class);
            this.dj = dj;
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.updateDj(dj);
        }
    }

    /**
     * Created by showNotFound; its apply method runs showNotFound on the view.
     */
    public class OnPagesLoadedCommand extends ViewCommand<DjsView> {
        OnPagesLoadedCommand() {
            super("onPagesLoaded", AddToEndStrategy.class);
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.showNotFound();
        }
    }

    public class ShowErrorCommand extends ViewCommand<DjsView> {
        /**
         * Kept as received with no range check, so any int, zero or negative included, is passed
         * back to showError(int).
         */
        public final int code;

        ShowErrorCommand(int code) {
            super("showError", AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.showError(code);
        }
    }

    public class ShowErrorViewCommand extends ViewCommand<DjsView> {
        ShowErrorViewCommand() {
            super("showErrorView", AddToEndStrategy.class);
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.showError();
        }
    }

    public class ShowEmptyCommand extends ViewCommand<DjsView> {
        ShowEmptyCommand() {
            super("showEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.showEmpty();
        }
    }

    public class OpenDjCommand extends ViewCommand<DjsView> {
        public final Dj dj;

        OpenDjCommand(Dj dj) {
            super("openDj", AddToEndStrategy.class);
            this.dj = dj;
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.openDjDetails(dj);
        }
    }

    public class OnPageLoadErrorCommand extends ViewCommand<DjsView> {
        OnPageLoadErrorCommand() {
            super("onPageLoadError", AddToEndStrategy.class);
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.showLoadMoreError();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<DjsView> {
        /**
         * May be null; it is stored as given and handed back unchanged by apply.
         */
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DjsView viewObject) {
            viewObject.showErrorMessage(message);
        }
    }
}
