/*
 * Stand-in for the launcher that the support library's ActivityResultRegistry.register returns
 * (a.a.e.d): launches through the registry under its request code.
 */
package a.a.e;

import android.content.Intent;
import android.os.Bundle;

public class d extends c<Intent> {

    private final e registry;
    private final int requestCode;
    private final a.a.e.h.c contract;

    public d(e registry, String key, int requestCode, a.a.e.h.c contract) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.contract = contract;
    }

    @Override
    public void a(Intent input, Bundle options) {
        registry.launch(requestCode, contract, input, options);
    }
}
