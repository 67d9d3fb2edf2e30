/*
 * Holds one audio output's name, numeric id and active state. The name serves as its section
 * title, and only the state can change after construction.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

public class MPDOutput implements MPDGenericItem {
	private String mOutputName;
	private boolean mActive;
	private int mOutputId;
	
	public MPDOutput(final String pOutputName, final boolean pActive, final int pOutputId) {
		mOutputName = pOutputName;
		mActive = pActive;
		mOutputId = pOutputId;
	}


	public String getOutputName() { return mOutputName; }
	public boolean getOutputState() { return mActive; }
	public int getID() { return mOutputId; }

	public void setOutputState(final boolean pState) { mActive  = pState; }

	
	@Override
	public String getSectionTitle() {
		return this.mOutputName;
	}
}
