/*
 * Runs a modal multi-step dialog whose steps are panels in a card panel, navigated with Previous,
 * Next, Finish and Cancel buttons. Steps are added with addStep after initializeDialog has built
 * the card panel, and the first setVisible call selects step 0. Every move goes through
 * selectStep, which leaves the old step, enters the new one, refreshes the buttons through
 * setEnabled and shows the card. Finishing leaves the current step and sends an OK action to the
 * parent dialog.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiCardPanel;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class GuiWizardDialog extends GuiDialog implements GuiWizardValidator {
	
	/**
	 * GuiActionId equality is identity, so doAction recognises these buttons only by these exact
	 * instances; the number is passed as the label's resource id.
	 */
	public static GuiActionId PREVIOUS_ACTION = new GuiActionId( 77171 );	
	public static GuiActionId NEXT_ACTION     = new GuiActionId( 77172 );
	public static GuiActionId FINISH_ACTION   = new GuiActionId( 77173 );

	/**
	 * Index of the shown step; -1 until a step has been selected.
	 */
	int step = -1;
	
	GuiButton previous;
	GuiButton next;
	GuiButton finish;
	
	GuiCardPanel cards;
	
	List<GuiWizardStep> steps = new ArrayList<GuiWizardStep>();
	
	public GuiWizardDialog( ) {
	}

	public GuiWizardDialog( Window owner ) {
		super( owner );
	}
	
	@Override
	protected void initializeDialog() {
		
		super.initializeDialog();

		cards = new GuiCardPanel();
		setContentPane( cards );

		previous = addCreateButton( PREVIOUS_ACTION );
		
		next = addCreateButton( NEXT_ACTION );
		next.getWrappedComponent().addMouseListener( new MouseAdapter( ) {
			public void mouseEntered(MouseEvent e) {
				next.requestFocus();
			}
		});
		
		finish = addCreateButton( FINISH_ACTION );
		finish.getWrappedComponent().addMouseListener( new MouseAdapter( ) {
			public void mouseEntered(MouseEvent e) {
				finish.requestFocus();
			}
		});
		finish.setEnabled( false );

		addButton( GuiButton.CANCEL_ACTION_ID );
		
		pack();
		
		setModal( true );
		
	}
	
	@Override
	public void doAction(GuiAction action) {
	    
		if ( PREVIOUS_ACTION.equals( action.getActionId() ) ) {
	        // Out-of-range targets, such as going back from step 0, make selectStep return false
	        // and change nothing.
	        selectStep( step - 1 );
	    } else if ( NEXT_ACTION.equals( action.getActionId() ) ) {
	        selectStep( step + 1 );
	    } else if ( FINISH_ACTION.equals( action.getActionId() ) ) {
	        steps.get(step).stepLeave();
	    	super.doAction( new GuiAction( GuiButton.OK_ACTION_ID ) );
	    } else {
			super.doAction( action );
		}
	}
	
	public boolean selectStep( int newStep ) {
		if ( newStep >= 0 && newStep < steps.size() ) {
			// close the current step
			if ( step >= 0 ) steps.get( step ).stepLeave();
			// set the new step
			step = newStep;
			// enter the new step
			if ( step >= 0 ) steps.get( step ).stepEnter();
			// update the buttons availability
			previous.setEnabled( step > 0 );
			setEnabled( steps.get( step ), steps.get( step ).isValidStep() );
			// switch to the new card
			cards.show( steps.get( step ) );
			return true;
		} else {
			return false;	
		}
	}
  
  public boolean selectNextStep() {
    // Returns false and stays put when there is no current step or it is invalid; on the last step
    // it finishes instead of advancing.
    if ((getCurrentStep() != null) && ( getCurrentStep().isValidStep() ) ) {
      if (step == (steps.size()-1)) {
        doFinish();
      }else {
        selectStep(step+1);
      }
      return true;
    }else {
      return false;
    }
  }
	
	public void doFinish( ) {
		if ( getCurrentStep() != null ) getCurrentStep().stepLeave();
		doAction( new GuiAction( GuiButton.OK_ACTION_ID ) );
	}
	
	public GuiWizardStep getCurrentStep( ) {
		if ( step >= 0 && step < steps.size() ) {
			return steps.get( step );
		} else {
			return null;
		}
	}
	
	public void addStep( GuiWizardStep step ) {
		// Card names are the step's index, e.g. the first step added is "0", the second "1".
		cards.add( step, "" + steps.size() );
		steps.add( step );
		// The back reference lets the step's validateStep update this dialog's buttons.
		step.setDialog( this );
	}

	public void validateStep( GuiWizardStep step ) {
		if ( step != null ) step.validateStep( );
	}
	
    public void setVisible( boolean value ) {
    	// With no steps, selectStep(0) fails and step stays -1.
    	if ( step == -1 ) selectStep( 0 );
    	super.setVisible( value );
    }
	
	/**
	 * Called for the shown step and by a step's validateStep; Next follows value except on the
	 * last step, e.g. with 3 steps index 2 always disables Next.
	 */
	public void setEnabled( GuiWizardStep enabledStep, boolean value ) {
		
		// position of the step, used to check if it is the last one
		int index = steps.indexOf( enabledStep );
		
		// finishing is only possible if all steps are valid
		boolean finishState = true;
		for ( GuiWizardStep loop : steps ) {
			finishState &= loop.isValidStep();
		}
		finish.setEnabled( finishState );
	
		// the last card has no next step
		if ( index == steps.size()-1 ) value = false;
		
		// set the availability of the next button
		next.setEnabled( value );
		
	}
	
	public GuiButton getButtonNext( ) {
		return next;
	}
	
	public GuiButton getButtonPrevious( ) {
		return previous;
	}
	
}
