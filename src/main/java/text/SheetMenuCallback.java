package text;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * The host is cast differently in each method: the menu callbacks need a ToolbarActionBar, and
 * onApplyWindowInsets needs a BottomSheetBehavior. Calling a method with the other host type
 * throws ClassCastException.
 */
public final class SheetMenuCallback implements ViewUtils.OnApplyWindowInsetsListener, MenuPresenter.Callback {
	
    public final Object host;
    /**
     * In onCloseMenu this flag guards against re-entry. In onApplyWindowInsets it turns on the
     * extra inset step, and isRtlText returns it when no direction is found.
     */
    public boolean closing;

	public SheetMenuCallback(Object host) {
        this.host = host;
    }

	public SheetMenuCallback(TextDirectionAlgorithm algorithm, boolean closing) {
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
    public void onCloseMenu(MenuBuilder menu, boolean drop) {
        // A nested call made while the menu is closing returns here. The flag is cleared again
        // only after onPanelClosed returns.
        if (closing) return;
		closing = true;
		ToolbarActionBar perfacedBar = (ToolbarActionBar) host;
		ActionMenuView menuView = perfacedBar.b.a.d;
		if (menuView != null) {
			ActionMenuPresenter presenter = menuView.w;
			if (presenter != null) {
				presenter.f();
				MenuPopupHelper popup = presenter.x;
				if (popup != null && popup.b()) {
					popup.i.dismiss();
				}
			}
		}
        perfacedBar.c.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
		closing = false;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        ((ToolbarActionBar) host).c.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        return true;
    }

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
		boolean mIsRtl;
		final BottomSheetBehavior host = (BottomSheetBehavior) this.host;

		final Insets sys = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		final Insets ime = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());

		host.w = sys.top;

		mIsRtl = ViewUtils.isLayoutRtl(view);
		
		int paddingBottom = view.getPaddingBottom();	
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		
		if (host.o) {
			host.v = insets.getSystemWindowInsetBottom();
			// Example: padding.bottom = 16 and host.v = 48 give a bottom padding of 64.
			paddingBottom = padding.bottom + host.v;
		}
		if (host.p) {
			// When mIsRtl is true, padding.start and padding.end swap sides, so each one goes to the
			// opposite edge.
			paddingLeft = (mIsRtl ? padding.end : padding.start) + sys.left;
		}
		if (host.q) {
			paddingRight = (mIsRtl ? padding.start : padding.end) + sys.right;
		}
		
		// Despite its name, this flag tracks margin changes. setLayoutParams requests a new
		// layout, so it is called only when a margin actually changed.
		boolean paddingChanged = false;
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (host.s && mlp.leftMargin != sys.left) {
			mlp.leftMargin = sys.left;
			paddingChanged = true;
		}
		if (host.t && mlp.rightMargin != sys.right) {
			mlp.rightMargin = sys.right;
			paddingChanged = true;
		}
		if (host.u && mlp.topMargin != sys.top) {
			mlp.topMargin = sys.top;
			paddingChanged = true;
		}
		
		if (paddingChanged) view.setLayoutParams(mlp);
		// Padding is reapplied on every call. Top padding is always kept as it is.
		view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
		
		// ime.bottom is copied only while closing is true. host.I() then runs if either flag is set.
		if (closing) {
			host.m = ime.bottom;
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
