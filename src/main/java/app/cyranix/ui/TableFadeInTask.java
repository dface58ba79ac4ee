package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.PlayOnTable;

import d.f.a.a;
import d.f.a.c_2;
import d.f.a.i_2;

public class TableFadeInTask implements Runnable {
    public final PlayOnTable table;

    public TableFadeInTask(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.titleText.setVisibility(View.VISIBLE);
        c_2 animatorSet = new c_2();
        a[] animations = new a[2];
        final int screenHeight = table.config.screenHeight;
        final int textViewHeight = 150;
        i_2 slide = new i_2(table.titleText, "translationY");
        slide.a(new float[]{-(float)(textViewHeight * screenHeight / 1280), 0f});
        animations[0] = slide;
        i_2 fade = new i_2(table.titleText, "alpha");
        fade.a(new float[]{0f, 0.65f, 1f});
        animations[1] = fade;
        animatorSet.g = true;
        c_2.c_3 builder;
        if (animations[0] != null) {
            animatorSet.g = true;
            builder = animatorSet.new c_3(animations[0]);
        } else {
            builder = null;
        }
        // Play the remaining animations together with the first one
        for (int i = 1; i < 2; i++) {
            a animation = animations[i];
            c_2.f_2 node = animatorSet.d.get(animation);
            if (node == null) {
                node = new c_2.f_2(animation);
                animatorSet.d.put(animation, node);
                animatorSet.e.add(node);
            }
            node.a(new c_2.d_2(builder.a, 0));
        }
        animatorSet.a(1000L);
        animatorSet.a();
        animatorSet.a(new a.a_2() {
            public void b(a animation) {}
            public void a(a animation) {}
            public void d(a animation) {}
            public void c(a animation) {}
        });
    }
}
