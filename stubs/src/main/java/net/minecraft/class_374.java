// Stand-in for Minecraft's ToastManager (class_374): added toasts are updated and drawn at the
// top right each time the toast layer is drawn, and leave once they report HIDE.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_374 {
    private final class_310 client;
    private final List<class_368> toasts = new ArrayList<>();

    class_374(class_310 client) {
        this.client = client;
    }

    public void method_1999(class_368 toast) {
        toasts.add(toast);
        client.report("[toast] shown " + toast.getClass().getSimpleName());
    }

    public class_310 method_1995() { return client; }

    public void method_1996(class_332 context) {
        long now = System.currentTimeMillis();
        int y = 0;
        for (class_368 toast : new ArrayList<>(toasts)) {
            toast.method_61989(this, now);
            if (toast.method_61988() == class_368.class_369.field_2209) {
                toasts.remove(toast);
                client.report("[toast] hidden " + toast.getClass().getSimpleName());
                continue;
            }
            context.method_51448().pushMatrix();
            context.method_51448().translate(client.method_22683().method_4486() - toast.method_29049(), y);
            toast.method_1986(context, client.field_1772, now);
            context.method_51448().popMatrix();
            y += toast.method_29050();
        }
    }
}
