/*
 * Drives an installer through an ordered sequence of install pieces, where a piece may be an
 * action group whose visual children form a nested tree. Subclasses supply how a piece is executed
 * and checked and what happens at the start and at the end, while this base works out which piece
 * comes next or before. Forward movement goes through advanceFrom, which finds the successor,
 * closes any merge modules being left and hands the successor to executePiece; startAt descends
 * into groups until it reaches a piece that is not a group. Backward movement goes through
 * findPreviousPieceRecursive, which opens and closes merge modules as it crosses their boundaries.
 * activePieces and currentPiece are the shared state these steps read and update.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.Subuninstaller;
import com.zerog.ia.installer.util.VariableManager;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.PhaseTracker;
import unnamed.BooleanVariable;
import unnamed.InstallerModeController;
import unnamed.InstallElement;

public abstract class AAMgrBase
{
        public Vector installPieces;
        public Vector uninstallPieces;
        /**
         * Refers to installPieces or uninstallPieces itself, not a copy; advanceFrom compares by
         * identity to pick which completion hook to call.
         */
        public Vector activePieces;
        /**
         * Set by startAt to the piece reached after descending through groups; advance,
         * checkCurrentPiece and processPiece move on from it.
         */
        public InstallPiece currentPiece;

        /**
         * By default selectInstallList makes installPieces active; phase 1 and the pre-install
         * flag are set before the first top-level piece goes to executePiece, and a missing or
         * empty list goes straight to onInstallDone.
         */
        public void runInstall() {
                if (this.shouldSkipPreInstall()) {
                        return;
                }
                this.onStart();
                this.selectInstallList();
                PhaseTracker.instance.setPhase(1);
                IAStatusLog.getInstance().setPreInstallWasStarted(true);
                if (this.activePieces != null && this.activePieces.size() != 0) {
                        this.executePiece((InstallPiece)this.activePieces.elementAt(0));
                        return;
                }
                this.onInstallDone();
        }

        /**
         * Skipping needs all three conditions: this is not the primary install, the subinstaller
         * variable substitutes to exactly "true", and pre-install is not forced.
         */
        private boolean shouldSkipPreInstall() {
                return !InstallerModeController.isPrimaryInstall() && "true".equals(VariableManager.getInstance().substitute("$subinstaller.no_pre_install$")) && !InstallerModeController.isPreInstallForced();
        }

        public InstallPiece findPreviousPieceIn(final Vector vector, final InstallPiece installPiece) {
                return this.findPreviousPieceRecursive(vector, installPiece, true);
        }

        /**
         * Finds the piece shown just before the given one. A top-level piece takes the previous
         * element of vector, giving null at index 0 or when it is absent; a first child steps out
         * to its parent and searches before the parent; any other child takes its previous
         * sibling. updateModules decides whether merge modules are entered and exited during the
         * walk; findPreviousPieceIn always passes true.
         */
        public InstallPiece findPreviousPieceRecursive(final Vector vector, final InstallPiece installPiece, final boolean updateModules) {
                final InstallPiece visualParent = installPiece.getVisualParent();
                InstallPiece previous = null;
                if (visualParent == null) {
                        final int index = vector.indexOf(installPiece);
                        if (index > 0) {
                                previous = (InstallPiece)vector.elementAt(index - 1);
                        }
                        else {
                                previous = null;
                        }
                }
                else if (installPiece == visualParent.getVisualChildrenVector().firstElement()) {
                        // stepping back out of a merge module closes it
                        if (visualParent instanceof BuildTimeMergeModule && updateModules) {
                                ((BuildTimeMergeModule)visualParent).exitModule();
                        }
                        previous = this.findPreviousPieceRecursive(vector, visualParent, updateModules);
                }
                else {
                        previous = (InstallPiece)visualParent.getVisualChildrenVector().elementAt(visualParent.getVisualChildrenVector().indexOf(installPiece) - 1);
                }
                // A group whose own rules pass is not returned itself: it is replaced by its last
                // leaf, or the search goes on before it when it has no children or yields no leaf.
                // Example: with top level [A, G, B] and G's children [x, y], the piece before B is
                // y, not G.
                if (previous != null && previous instanceof ActionGroup && ((ActionGroup)previous).checkRulesSelf(null)) {
                        if (previous.getVisualChildrenVector() != null && previous.getVisualChildrenVector().size() > 0) {
                                final InstallPiece lastLeaf = findLastLeaf((ActionGroup)previous, updateModules);
                                if (lastLeaf == null) {
                                        Vector vector2;
                                        if (previous.getVisualParent() != null) {
                                                vector2 = previous.getVisualParent().getVisualChildrenVector();
                                        }
                                        else {
                                                // A group without a visual parent is top-level, so
                                                // its siblings are the active list.
                                                vector2 = this.activePieces;
                                        }
                                        previous = this.findPreviousPieceRecursive(vector2, previous, updateModules);
                                }
                                else {
                                        previous = lastLeaf;
                                }
                        }
                        else {
                                previous = this.findPreviousPieceRecursive(vector, previous, updateModules);
                        }
                }
                return previous;
        }

        /**
         * Returns the piece after the given one without descending into groups: the next sibling,
         * or, for a last child, whatever follows its parent, climbing as far as needed. Example:
         * with top level [G, B] and G's children [x, y], the piece after y is found through
         * getNextPiece(G), which is B. Null comes back at the end of the top-level list, when
         * activePieces is null, when the parent is not an ActionGroup, or while aborting inside a
         * group.
         */
        public InstallPiece getNextPiece(final InstallPiece installPiece) {
                final InstallPiece installPiece2 = null;
                InstallPiece piece = installPiece2;
                if (this.activePieces != null) {
                        final InstallPiece visualParent = installPiece.getVisualParent();
                        if (visualParent == null) {
                                final int n = this.activePieces.indexOf(installPiece) + 1;
                                piece = installPiece2;
                                if (n < this.activePieces.size()) {
                                        piece = (InstallPiece)this.activePieces.elementAt(n);
                                }
                        }
                        else {
                                piece = installPiece2;
                                if (visualParent instanceof ActionGroup) {
                                        if (InstallerModeController.isAborting()) {
                                                return null;
                                        }
                                        final int n2 = visualParent.getVisualChildrenVector().indexOf(installPiece) + 1;
                                        if (n2 < visualParent.getVisualChildrenVector().size()) {
                                                piece = (InstallPiece)visualParent.getVisualChildrenVector().elementAt(n2);
                                        }
                                        else {
                                                piece = this.getNextPiece(visualParent);
                                        }
                                }
                        }
                }
                return piece;
        }

        /**
         * Returns true once a piece that is not a group is current. A group whose rules fail, or
         * one with no child vector, is skipped by advancing past it, and the method returns false;
         * by then advance has already passed the following piece to executePiece.
         */
        public boolean startAt(final InstallPiece currentPiece) {
                this.currentPiece = currentPiece;
                // descend into groups until a plain piece is reached
                while (this.currentPiece instanceof ActionGroup) {
                        if (!((Action)this.currentPiece).checkRulesSelf(null)) {
                                this.advance();
                                return false;
                        }
                        // The module is entered as soon as the walk goes into it and is exited
                        // again just below if it has no children, so entering and exiting stay
                        // paired.
                        if (this.currentPiece instanceof BuildTimeMergeModule) {
                                ((BuildTimeMergeModule)this.currentPiece).enterModule();
                        }
                        if (((ActionGroup)this.currentPiece).getVisualChildrenVector() == null) {
                                if (this.currentPiece instanceof BuildTimeMergeModule) {
                                        ((BuildTimeMergeModule)this.currentPiece).exitModule();
                                }
                                this.advance();
                                return false;
                        }
                        this.currentPiece = (InstallPiece)((ActionGroup)this.currentPiece).getVisualChildrenVector().firstElement();
                }
                return true;
        }

        public void advance() {
                this.advanceFrom(this.currentPiece);
        }

        /**
         * At the end of the walk, the completion hook matches the active list; if activePieces is
         * neither list, nothing is called.
         */
        public void advanceFrom(final InstallPiece installPiece) {
                final InstallPiece previousPiece = installPiece;
                final InstallPiece nextPiece = this.getNextPiece(installPiece);
                // Modules are closed before executePiece runs the successor, so the successor does
                // not run inside a module it has left.
                this.unwindTo(previousPiece, nextPiece);
                if (nextPiece != null) {
                        this.executePiece(nextPiece);
                        return;
                }
                if (this.activePieces == this.installPieces) {
                        this.onInstallDone();
                        return;
                }
                if (this.activePieces == this.uninstallPieces) {
                        this.onUninstallDone();
                }
        }

        // closes every merge module left between the previous piece and the next one
        private void unwindTo(final InstallPiece installPiece, final InstallPiece installPiece2) {
                InstallPiece targetParent;
                if (installPiece2 == null) {
                        targetParent = null;
                }
                else {
                        targetParent = installPiece2.getVisualParent();
                }
                InstallPiece parent;
                // Climbs from the previous piece until reaching one whose parent equals the next
                // piece's parent, exiting each merge-module parent it passes. Example: if previous
                // x is a child of top-level module M and next is top-level B, x's parent M differs
                // from null, so M is exited; M's parent is null, so the loop stops. A null next
                // piece unwinds all the way to the top.
                for (InstallPiece piece = installPiece; piece != null && piece.getVisualParent() != targetParent; piece = parent) {
                        parent = piece.getVisualParent();
                        if (piece.getVisualParent() instanceof BuildTimeMergeModule) {
                                ((BuildTimeMergeModule)piece.getVisualParent()).exitModule();
                        }
                }
        }

        public boolean checkCurrentPiece() {
                return this.canRun(this.currentPiece);
        }

        public abstract void executePiece(final InstallPiece p0);

        public abstract boolean canRun(final InstallPiece p0);

        public abstract void onStart();

        public abstract void onInstallDone();

        public abstract void onUninstallDone();

        /**
         * Chooses the GUI manager in GUI mode and the console manager otherwise, so callers can
         * work with one type for both.
         */
        public static AAMgrBase getInstance() {
                if (InstallerModeController.isGuiMode()) {
                        return AAMgr.getInstance();
                }
                return ConsoleBasedAAMgr.getConsoleManager();
        }

        /**
         * Finds the piece the backward walk should land on inside a group, entering merge modules
         * on the way when updateModules is set. If the last child's rules fail, the child before
         * it is returned without further checks. A last child that is itself a group with children
         * is searched recursively. A null child vector gives null, which makes the caller keep
         * searching before the group.
         */
        private static InstallPiece findLastLeaf(final ActionGroup actionGroup, final boolean updateModules) {
                if (actionGroup instanceof BuildTimeMergeModule && updateModules) {
                        ((BuildTimeMergeModule)actionGroup).enterModule();
                }
                final Vector visualChildrenVector = actionGroup.getVisualChildrenVector();
                InstallPiece installPiece = null;
                if (visualChildrenVector != null) {
                        installPiece = (InstallPiece)visualChildrenVector.lastElement();
                }
                while (installPiece != null && !installPiece.checkRulesSelf(null)) {
                        final int lastIndex = visualChildrenVector.lastIndexOf(installPiece);
                        if (lastIndex > 0) {
                                return (InstallPiece)visualChildrenVector.elementAt(lastIndex - 1);
                        }
                        if (lastIndex != 0) {
                                installPiece = null;
                                continue;
                        }
                        return installPiece;
                }
                if (installPiece != null && installPiece instanceof ActionGroup && installPiece.getVisualChildrenVector() != null) {
                        installPiece = findLastLeaf((ActionGroup)installPiece, updateModules);
                }
                return installPiece;
        }

        public void selectInstallList() {
                this.activePieces = this.installPieces;
        }

        public void runAction(final Action action) {
                // The status starts as a default for this action with the value 95, so this
                // default is what gets logged when installSelf throws before it can replace it.
                IAStatus iaStatus = new IAStatus(action, 95);
                try {
                        if (action instanceof Subuninstaller) {
                                // A subuninstaller's result is merged into the default status
                                // instead of replacing it.
                                iaStatus.merge(action.installSelf());
                                return;
                        }
                        iaStatus = action.installSelf();
                }
                catch (Throwable t) {
                        iaStatus.addMessage(t.toString(), 97);
                        // A report level of -3 is changed to -2 once an exception has been caught;
                        // other levels are kept.
                        if (iaStatus.getReportLevel() == -3) {
                                iaStatus.setReportLevel(-2);
                        }
                        DebugLog.log("Exception running install action:\n    " + t);
                        // The stack trace is printed to standard error only with debug logging on;
                        // this early return still runs the finally block.
                        if (!DebugLog.isEnabled()) {
                                return;
                        }
                        t.printStackTrace();
                }
                finally {
                        // Runs on every path, including both early returns, so each call adds one
                        // status to the log.
                        IAStatusLog.getInstance().addStatus(iaStatus);
                }
        }

        /**
         * Searches the vector and, recursively, the child vectors of every ActionGroup in it;
         * membership uses Vector.contains, so it is decided by equals. A null vector, including a
         * group with null children, counts as not containing the object.
         */
        public boolean containsPiece(final Vector vector, final Object o) {
                if (vector == null) {
                        return false;
                }
                if (vector.contains(o)) {
                        return true;
                }
                final Enumeration<Object> elements = vector.elements();
                while (elements.hasMoreElements()) {
                        final InstallPiece installPiece = (InstallPiece)elements.nextElement();
                        if (installPiece instanceof ActionGroup && this.containsPiece(installPiece.getVisualChildrenVector(), o)) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * If the element is anywhere in the active tree, the walk moves on from it; otherwise it
         * moves on from currentPiece, provided an active list exists.
         */
        public void processPiece(final InstallElement element) {
                if (this.isInCurrentList(element)) {
                        this.advanceFrom((InstallPiece)element);
                        return;
                }
                if (this.activePieces != null) {
                        this.advance();
                }
        }

        public boolean isInCurrentList(final InstallElement element) {
                return element != null && this.containsPiece(this.activePieces, element);
        }

        public void clearSkipUninstall() {
                // SKIP_UNINSTALL is reset only when the variable is defined; a missing variable is
                // left as it is.
                final BooleanVariable skipUninstall = (BooleanVariable)VariableManager.getInstance().getVariable("SKIP_UNINSTALL");
                if (skipUninstall != null) {
                        skipUninstall.setValue(false);
                }
        }
}
