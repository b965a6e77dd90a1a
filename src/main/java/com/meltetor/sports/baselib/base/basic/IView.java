/*
 * Adds no methods; implementers simply act as View.OnClickListener.
 */
package com.meltetor.sports.baselib.base.basic;

import android.view.View;

public interface IView extends View.OnClickListener{


}
