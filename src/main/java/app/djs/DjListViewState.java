package app.djs;

import java.util.List;

import e1.a_2;
import e1.b_2;

import ru.teldador.rusrad.network.models.Dj;

/**
 * Records each view command and forwards it to the attached views.
 */
public class DjListViewState extends a_2<DjsView> implements DjsView {
    @Override
    public void showProgress() {
        final ShowProgressCommand viewCommand = new ShowProgressCommand();

        // Every view method here keeps this order. The command goes to a.b before the check below,
        // so it is passed on even when b is null or empty.
        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.showProgress();
        }

        // Reached only after every DjsView in b has run showProgress directly. With no views, a.a
        // never receives the command.
        a.a(viewCommand);

    }

    @Override
    public void hideProgress() {
        final HideProgressCommand viewCommand = new HideProgressCommand();

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.hideProgress();
        }

        a.a(viewCommand);

    }

    @Override
    public void appendDjs(List<Dj> repos) {
        // The command keeps the caller's list reference, not a copy. Later changes to repos show
        // up whenever the command's a method runs.
        final AddDjsListCommand viewCommand = new AddDjsListCommand(repos);

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.appendDjs(repos);
        }

        a.a(viewCommand);
    }

    @Override
    public void replaceDjs(List<Dj> repos) {
        final SetDjsListCommand viewCommand = new SetDjsListCommand(repos);

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.replaceDjs(repos);
        }

        a.a(viewCommand);
    }

    @Override
    public void clear() {
        final ClearCommand viewCommand = new ClearCommand();

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.clear();
        }

        a.a(viewCommand);
    }

    @Override
    public void addDj(Dj dj) {
        final UpdateCommand viewCommand = new UpdateCommand(dj);

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.addDj(dj);
        }

        a.a(viewCommand);
    }

    @Override
    public void showNotFound() {
        // showNotFound is recorded as an OnPagesLoadedCommand.
        final OnPagesLoadedCommand viewCommand = new OnPagesLoadedCommand();

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.showNotFound();
        }

        a.a(viewCommand);
    }

    @Override
    public void showError(int errorCode) {
        final ShowErrorCommand viewCommand = new ShowErrorCommand(errorCode);

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.showError(errorCode);
        }

        a.a(viewCommand);
    }

    @Override
    public void showError() {
        // The no-argument showError records ShowErrorViewCommand. showError(int) uses
        // ShowErrorCommand instead.
        final ShowErrorViewCommand viewCommand = new ShowErrorViewCommand();

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.showError();
        }

        a.a(viewCommand);
    }

    @Override
    public void showEmpty() {
        final ShowEmptyCommand viewCommand = new ShowEmptyCommand();

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.showEmpty();
        }

        a.a(viewCommand);
    }

    @Override
    public void openDjDetails(Dj dj) {
        final OpenDjCommand viewCommand = new OpenDjCommand(dj);

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.openDjDetails(dj);
        }

        a.a(viewCommand);
    }

    @Override
    public void showLoadMoreError() {
        // showLoadMoreError is recorded as an OnPageLoadErrorCommand.
        final OnPageLoadErrorCommand viewCommand = new OnPageLoadErrorCommand();

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.showLoadMoreError();
        }

        a.a(viewCommand);
    }

    @Override
    public void showErrorMessage(String message) {
        final ShowErrorMessageCommand viewCommand = new ShowErrorMessageCommand(message);

        a.b(viewCommand);
        if (b == null || b.isEmpty()) {
            return;
        }

        for (DjsView v : b) {
            v.showErrorMessage(message);
        }

        a.a(viewCommand);
    }

    /**
     * Inner command classes are non-static, so each one holds a reference to its DjListViewState.
     */
    public class ShowProgressCommand extends b_2<DjsView> {
        ShowProgressCommand() {
            // The name and the f1 class go to the b_2 constructor. Every command here passes
            // f1.b_2 except SetDjsListCommand.
            super("showProgress", f1.b_2.class);
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.showProgress();
        }
    }

    public class HideProgressCommand extends b_2<DjsView> {
        HideProgressCommand() {
            super("hideProgress", f1.b_2.class);
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.hideProgress();
        }
    }

    public class AddDjsListCommand extends b_2<DjsView> {
        public final List<Dj> djs;

        AddDjsListCommand(List<Dj> repos) {
            super("addDjsList", f1.b_2.class);
            this.djs = repos;
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.appendDjs(djs);
        }
    }

    public class SetDjsListCommand extends b_2<DjsView> {
        public final List<Dj> djs;

        SetDjsListCommand(List<Dj> repos) {
            // This is the only command built with f1.a_2 rather than f1.b_2.
            super("setDjsList", f1.a_2.class);
            this.djs = repos;
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.replaceDjs(djs);
        }
    }

    public class ClearCommand extends b_2<DjsView> {
        ClearCommand() {
            super("clear", f1.b_2.class);
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.clear();
        }
    }

    /**
     * Created by addDj; its a method runs addDj on the view.
     */
    public class UpdateCommand extends b_2<DjsView> {
        public final Dj dj;

        UpdateCommand(Dj repo) {
            super("update", f1.b_2.class);
            this.dj = repo;
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.addDj(dj);
        }
    }

    /**
     * Created by showNotFound; its a method runs showNotFound on the view.
     */
    public class OnPagesLoadedCommand extends b_2<DjsView> {
        OnPagesLoadedCommand() {
            super("onPagesLoaded", f1.b_2.class);
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.showNotFound();
        }
    }

    /**
     * Carries the int code unchanged to showError(int).
     */
    public class ShowErrorCommand extends b_2<DjsView> {
        public final int code;

        ShowErrorCommand(int code) {
            super("showError", f1.b_2.class);
            this.code = code;
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.showError(code);
        }
    }

    public class ShowErrorViewCommand extends b_2<DjsView> {
        ShowErrorViewCommand() {
            super("showErrorView", f1.b_2.class);
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.showError();
        }
    }

    public class ShowEmptyCommand extends b_2<DjsView> {
        ShowEmptyCommand() {
            super("showEmpty", f1.b_2.class);
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.showEmpty();
        }
    }

    /**
     * Holds the same Dj reference that openDjDetails received.
     */
    public class OpenDjCommand extends b_2<DjsView> {
        public final Dj dj;

        OpenDjCommand(Dj dj) {
            super("openDj", f1.b_2.class);
            this.dj = dj;
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.openDjDetails(dj);
        }
    }

    public class OnPageLoadErrorCommand extends b_2<DjsView> {
        OnPageLoadErrorCommand() {
            super("onPageLoadError", f1.b_2.class);
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.showLoadMoreError();
        }
    }

    public class ShowErrorMessageCommand extends b_2<DjsView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showError", f1.b_2.class);
            this.message = message;
        }

        @Override
        public void a(DjsView viewObject) {
            viewObject.showErrorMessage(message);
        }
    }
}
