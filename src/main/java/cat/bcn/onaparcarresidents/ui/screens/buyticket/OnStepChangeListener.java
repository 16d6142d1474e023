package cat.bcn.onaparcarresidents.ui.screens.buyticket;

/**
 * Custom step change action listener
 */
public interface OnStepChangeListener {

    /**
     * STEP01 selects dates, STEP02 shows checkout.
     */
    enum Step {
        STEP01, STEP02
    }

    //region Methods
    void changeStep();

    /**
     * Reports the shown step; changeStep acts on the latest one.
     */
    void currentStep(Step step);
    //endregion;
}
