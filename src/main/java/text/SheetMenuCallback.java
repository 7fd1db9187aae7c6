package text;

import K.f_2;

import M.B0_2;

import android.view.View;
import android.view.ViewGroup;


import b1.p_2;
import b1.s_2;
import b1.t_2;


import g.E_2;

import l.l_2;
import l.v_2;
import l.w_2;

/**
 * The host is cast differently in each method: b and c need an E_2, and d needs a
 * BottomSheetBehavior. Calling a method with the other host type throws ClassCastException.
 */
public final class SheetMenuCallback implements s_2, w_2 {
	
    public final Object host;
    /**
     * In b this flag guards against re-entry. In d it turns on the extra inset step, and isRtlText
     * returns it when no direction is found.
     */
    public boolean closing;

	public SheetMenuCallback(Object host) {
        this.host = host;
    }

	public SheetMenuCallback(f_2 algorithm, boolean closing) {
		this(algorithm);
		this.closing = closing;
	}
	
	public SheetMenuCallback(BottomSheetBehavior host, boolean closing) {
		this.host = host;
		this.closing = closing;
	}
	
    public boolean isClosing() {
        return closing;
    }

    @Override
    public void b(l_2 menu, boolean drop) {
        // A nested call made while the menu is closing returns here. The flag is cleared again
        // only after onPanelClosed returns.
        if (closing) return;
		closing = true;
		E_2 perfacedBar = (E_2) host;
		ActionMenuView menuView = perfacedBar.b.a.d;
		if (menuView != null) {
			m.l_2 presenter = menuView.w;
			if (presenter != null) {
				presenter.f();
				v_2 popup = presenter.x;
				if (popup != null && popup.b()) {
					popup.i.dismiss();
				}
			}
		}
        perfacedBar.c.onPanelClosed(108, menu);
		closing = false;
    }

    @Override
    public boolean c(l_2 menu) {
        ((E_2) host).c.onMenuOpened(108, menu);
        return true;
    }

	@Override
	public B0_2 d(View view, B0_2 insets, t_2 padding) {
		boolean mIsRtl;
		final BottomSheetBehavior host = (BottomSheetBehavior) this.host;

		final D.c_2 sys = insets.a.f(7);
		final D.c_2 ime = insets.a.f(32);

		host.w = sys.b;

		mIsRtl = p_2.g(view);
		
		int paddingBottom = view.getPaddingBottom();	
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		
		if (host.o) {
			host.v = insets.a();
			// Example: padding.d = 16 and host.v = 48 give a bottom padding of 64.
			paddingBottom = padding.d + host.v;
		}
		if (host.p) {
			// When mIsRtl is true, padding.a and padding.c swap sides, so each one goes to the
			// opposite edge.
			paddingLeft = (mIsRtl ? padding.c : padding.a) + sys.a;
		}
		if (host.q) {
			paddingRight = (mIsRtl ? padding.a : padding.c) + sys.c;
		}
		
		// Despite its name, this flag tracks margin changes. setLayoutParams requests a new
		// layout, so it is called only when a margin actually changed.
		boolean paddingChanged = false;
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (host.s && mlp.leftMargin != sys.a) {
			mlp.leftMargin = sys.a;
			paddingChanged = true;
		}
		if (host.t && mlp.rightMargin != sys.c) {
			mlp.rightMargin = sys.c;
			paddingChanged = true;
		}
		if (host.u && mlp.topMargin != sys.b) {
			mlp.topMargin = sys.b;
			paddingChanged = true;
		}
		
		if (paddingChanged) view.setLayoutParams(mlp);
		// Padding is reapplied on every call. Top padding is always kept as it is.
		view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
		
		// ime.d is copied only while closing is true. host.I() then runs if either flag is set.
		if (closing) {
			host.m = ime.d;
		}
		if (host.o || closing) {
			host.I();
		}
		return insets; 
	}
	
	/**
	 * Throws IllegalArgumentException for null text, a negative length, or a length past the end
	 * of s. A null host skips the scan.
	 */
	public boolean isRtlText(CharSequence s, final int length) {
        if (s == null || length < 0 || s.length() - length < 0) throw new IllegalArgumentException();
        if (host == null) return isClosing();

        // First strong character decides: 0 = RTL, 1 = LTR, 2 = not decided yet.
        int result = 2;
        for (int i = 0; i < length && result == 2; ++i) {
            switch (Character.getDirectionality(s.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    result = 0;
                    break;
                default:
                    result = 2;
                    break;
            }
        }
        // If none of the first length characters is strong, the closing flag decides.
        return result == 0 ? true : result == 1 ? false : isClosing();
    }

}
