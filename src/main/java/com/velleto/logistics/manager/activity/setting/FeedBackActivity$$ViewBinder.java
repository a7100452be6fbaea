/*
 * Connects FeedBackActivity to its layout: bind looks up the content field and the commit button
 * in the source, storing the field on the target and routing button taps to onCommitClick; unbind
 * clears the field reference.
 */
package com.velleto.logistics.manager.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velleto.logistics.manager.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if R.id.content is absent, so the layout must hold an EditText
        // with that id.
        target.mContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        ((View) finder.findRequiredView(source, R.id.commit, "method 'onCommitClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommitClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mContent = null;
    }
}
