/*
 * Holds the header and name views of one letter-index row so recycled rows are rebound without new
 * lookups.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.widget.TextView;

class LetterIndexViewHolder {
	final LetterIndexAdapter adapter;
    TextView alphaView;
    TextView nameView;
    
    LetterIndexViewHolder(LetterIndexAdapter adapter)
    {
    	this.adapter = adapter;
    }
}
