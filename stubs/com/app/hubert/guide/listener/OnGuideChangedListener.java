// Stand-in for NewbieGuide's OnGuideChangedListener: a() the guide was shown, b() it was removed.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {

    void a(Controller controller);

    void b(Controller controller);
}
