package unnamed;

import android.content.Context;

import java.util.List;

/** A component initialized at app start: a lists the initializers it needs first, b creates it. */
public interface i01 {
    List a();

    Object b(Context context);
}
