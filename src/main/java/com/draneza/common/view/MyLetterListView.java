/*
 * Draws 27 index letters in equal vertical cells and turns touches into list jumps. The touch's Y
 * picks a cell, that cell's letter is looked up in the positions map, and the ListView moves there
 * while the centre overlay shows the letter and the name overlay is hidden. Lifting or cancelling
 * the touch clears the highlight and hides the centre overlay. Every collaborator is optional: a
 * missing list, map or overlay just skips its step.
 */
package com.draneza.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * A side bar of "#" and A-Z. Touching a letter scrolls the list to that letter's first row and
 * shows the letter in the centre overlay.
 */
public class MyLetterListView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private TextView centerOverlay, nameOverlay;
	private HashMap<String, Integer> positions;
	/**
	 * Index into LETTERS of the highlighted cell, or -1 while nothing is touched.
	 */
	private int selected = -1;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setOverlays(TextView centerOverlay, TextView nameOverlay) {
		this.centerOverlay = centerOverlay;
		this.nameOverlay = nameOverlay;
	}

	public void setHashMap(HashMap<String, Integer> positions) {
		this.positions = positions;
	}

	/** The overlays are already in the caller's window; the bar needs nothing more from it. */
	public void setWindowManager(WindowManager windowManager) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? Color.BLUE : Color.DKGRAY);
			// The baseline sits 20% of a cell above the cell's bottom. With a 540 px tall view
			// each cell is 20 px, so "#" is drawn at y 16.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			selected = -1;
			if (centerOverlay != null) {
				centerOverlay.setVisibility(View.INVISIBLE);
			}
		} else {
			// Y is scaled to a cell and then clamped, so a drag above or below the bar still
			// selects "#" or "Z". For example, y 270 of 540 gives (int) 13.5 = 13, which is "M".
			int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
			// Only a change of letter moves the list, so sliding within one cell does not scroll
			// it again.
			if (index != selected) {
				selected = index;
				String letter = LETTERS[index];
				if (positions != null && positions.containsKey(letter) && listView != null) {
					listView.setSelection(positions.get(letter));
				}
				if (centerOverlay != null) {
					centerOverlay.setText(letter);
					centerOverlay.setVisibility(View.VISIBLE);
				}
				if (nameOverlay != null) {
					nameOverlay.setVisibility(View.INVISIBLE);
				}
			}
		}
		invalidate();
		return true;
	}
}
