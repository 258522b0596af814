/*
 * Drives a detail view for one item in a modal dialog, in one of three modes: show, create or
 * edit. A caller picks the mode with show, create or edit, optionally sets a validator, an update
 * function and callbacks, then calls showInDialog, which sets the view up for the mode, fills it
 * from the item and, outside show mode, validates. Pressing OK commits pending text, copies the
 * view back into the item, validates, lets a validation pane stop or confirm, closes the dialog
 * and applies the update function, handing its result to the success callback. show resets every
 * callback, so it must come before the others; create and edit keep them.
 */
package com.peldato.gui.editor;

import com.peldato.gui.detail.SwingDetailView;
import com.peldato.gui.exception.ExceptionSource;
import com.peldato.gui.exception.GuiExceptionHandler;
import com.peldato.resource.ResourcePool;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.components.util.TextComponentUtils;
import com.jgoodies.dialogs.basics.validation.ValidationPane;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.pane.property.PropertyPaneBuilder;
import com.jgoodies.dialogs.core.util.JSDLUtils;
import com.jgoodies.framework.handler.Handlers;
import com.jgoodies.framework.handler.ObjectHandler;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;
import com.jgoodies.validation.Validator;
import com.jgoodies.validation.util.DefaultValidationResultModel;

import java.awt.event.ActionEvent;
import java.util.EventObject;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JButton;

/**
 * The role of a PresentationSupport<T> is that of holding the state and function of delegating the interaction of passing an item for presenting it in an editor or
 * view and dealing with specifying and validating the correct values based on the current state of views.
 */
public class PresentationSupport<T> {

    private enum Mode {SHOW, CREATE, EDIT}

    /**
     * Null until show, create or edit is called.
     */
    private Mode mode;

    protected T item;

    protected SwingDetailView<T> detailView = new SwingDetailView<T>(){};

    /**
     * Applied on OK; its result goes to onSaveSucceeded, and anything it throws is reported
     * instead.
     */
    private Function<T, T> updateFunction = Function.identity();

    private Consumer<T> onSaveSucceeded = updatedItem -> {};
    private Validator<T> validator = itemToValidate -> ValidationResult.EMPTY;
    private ValidationResultModel resultModel;
    private Consumer<ValidationResult> onResultChanged = result -> {};

    private JButton okButton;

    public PresentationSupport(){
        initComponents();
        initEventHandling();
    }

    private void initComponents() {
        okButton = JGComponentFactory.getCurrent().createButton(ResourcePool.getInstance().getString(57935, "OK"));
        resultModel = new DefaultValidationResultModel();
        // onResultChanged is read when the event fires, so a consumer set later still receives
        // results.
        resultModel.addPropertyChangeListener("result", propertyChangeEvent -> onResultChanged.accept(resultModel.getResult()));
    }

    private void initEventHandling() {
        ObjectHandler handler = Handlers.handler();
        handler.actionListener(this::onOKPerformed).addTo(okButton);
    }

    public boolean isShowing() {
        return mode == Mode.SHOW;
    }

    public boolean isCreating() {
        return mode == Mode.CREATE;
    }

    public boolean isEditing() {
        return mode == Mode.EDIT;
    }

    public PresentationSupport<T> show(T item){
        this.item = item;
        mode = Mode.SHOW;
        // Show mode needs no save or validation, so earlier callbacks and the validator are
        // replaced by no-ops.
        updateFunction = Function.identity();
        onSaveSucceeded = updatedItem -> {};
        validator = itemToValidate -> ValidationResult.EMPTY;
        onResultChanged = result -> {};
        return this;
    }

    public PresentationSupport<T> create(T item){
        this.item = item;
        mode = Mode.CREATE;
        return this;
    }

    public PresentationSupport<T> edit(T item){
        this.item = item;
        mode = Mode.EDIT;
        return this;
    }

    public PresentationSupport<T> withDetailView(SwingDetailView<T> detailView){
        this.detailView = detailView;
        return this;
    }

    protected void validateAndSetupView() {
        if(item == null){
            // if there is no state available, the presenter will not do anything.
            return;
        }
        // the setup methods are called before the content is set
        if(detailView != null){
            switch (mode) {

                case SHOW:
                    detailView.setupShowBehavior();
                    break;

                case CREATE:
                    detailView.setupCreationBehavior();
                    break;

                case EDIT:
                    detailView.setupEditingBehavior();
                    break;

            }

            detailView.contentToView(item);

            if(!isShowing()){
                // we only have to validate if we are either supposed to create or edit.
                resultModel.setResult(validate(item));
            }
        }

    }


    public PresentationSupport<T> updateWith(Function<T, T> newUpdateFunction){
        this.updateFunction = newUpdateFunction;
        return this;
    }

    public PresentationSupport<T> onSaveSucceeded(Consumer<T> newOnSaveSucceeded){
        this.onSaveSucceeded = newOnSaveSucceeded;
        return this;
    }

    public PresentationSupport<T> onValidationResultChanged(Consumer<ValidationResult> newOnValidationResultChanged){
        this.onResultChanged = newOnValidationResultChanged;
        return this;
    }

    public PresentationSupport<T> validateWith(Validator<T> validator){
        this.validator = validator;
        if(item != null){
            // Validates at once, so the result model reflects the new rules before the dialog
            // opens; this calls the validator directly rather than the validate hook.
            resultModel.setResult(validator.validate(this.item));
        }
        return this;
    }

    public ValidationResultModel getValidationResultModel(){
        return this.resultModel;
    }

    private void onOKPerformed(ActionEvent evt) {
        // commit pending text edits before the view is read
        TextComponentUtils.commitImmediately();
        // Copies the view into the item and stores a fresh result, which the check below reads.
        validateView();
        boolean proceed = checkResultAndShowMessageIfNecessary(evt, resultModel.getResult());
        if (!proceed) {
            // The dialog stays open so the user can correct the input.
            return;
        }

        // Closed before saving, so a failing save is reported after the dialog is gone.
        JSDLUtils.closePaneFor(evt);

        // The returned item is not used here; onSaveSucceeded receives it.
        executeSave(evt, item);

    }

    private T executeSave(EventObject evt, T itemToSave){
        try {
            T updatedItem = updateFunction.apply(itemToSave);
            onSaveSucceeded.accept(updatedItem);
            return updatedItem;
        } catch (Throwable cause) {
            // Any throwable, errors included, is reported as a server problem and the unchanged
            // item is returned.
            processServerException(cause);
        }
        return itemToSave;
    }

    private boolean checkResultAndShowMessageIfNecessary(ActionEvent evt, ValidationResult result) {
        // Identity test: only null or the shared EMPTY instance skips the pane; an empty result
        // held in another instance still reaches it.
        if ((result == null) || (result == ValidationResult.EMPTY)) {
            return true;
        }
        ValidationPane pane = new ValidationPane(result);
        // The pane's answer decides whether saving goes on.
        return pane.showSaveErrorOrConfirmation(evt, resourcePool().getString(73519), null);
    }


    public boolean showInDialog(EventObject evt, String title){

        // Setup and filling happen before buildView is passed to the builder.
        validateAndSetupView();

        // The OK button is this class's own, so its listener, not the builder, closes the pane
        // after validation; the cancelled flag from showDialogReturnCancelled is returned as is.
        return new PropertyPaneBuilder()
                .modal(true)
                .owner(evt)
                .resizable(false)
                .title(title)
                .content(detailView.buildView())
                .commitCommands(okButton,CommandValue.CANCEL)
                .showDialogReturnCancelled();

    }

    /**
     * Hook used by setup and by validateView; subclasses may override it to add checks.
     */
    protected ValidationResult validate(T item) {
        return validator.validate(item);
    }

    public void validateView() {
        // The view is written into the item in place, before validation reads it.
        detailView.viewToContent(item);
        resultModel.setResult(validate(item));
    }

    /**
     * Returns the ResourcePool used by this Presenter.
     * @return the resources for the Presenter
     */
    protected ResourcePool resourcePool() {
        return ResourcePool.getInstance();
    }

    protected void processServerException(Throwable cause) {
        // Every save failure is classed as a server exception.
        GuiExceptionHandler.processThrowable(cause, ExceptionSource.SERVER);
    }

}
