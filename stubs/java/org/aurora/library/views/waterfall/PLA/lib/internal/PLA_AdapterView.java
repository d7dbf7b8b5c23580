// Stand-in for the outside library org.aurora.library (waterfall list base view).
package org.aurora.library.views.waterfall.PLA.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import org.aurora.library.views.list.xlistview.XListView;

/**
 * Base of the waterfall list: an {@link XListView} with its own item click callback. T is kept
 * for the type only.
 */
public class PLA_AdapterView<T extends Adapter> extends XListView {

	/** Item clicks; position is the list position, the header being 0. */
	public interface OnItemClickListener {

		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Forwards the list's item clicks to listener, with this view as parent. */
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(PLA_AdapterView.this, view, position, id);
			}
		});
	}
}
