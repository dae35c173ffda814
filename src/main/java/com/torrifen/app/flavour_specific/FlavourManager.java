/*
 * Keeps a lazily created singleton that loads every Sound into a SoundPool and plays them by
 * integer code. The constructor builds the pool, using AudioAttributes with six streams on
 * Lollipop and later or the older ten-stream STREAM_MUSIC constructor before that, then loads each
 * sound and stores its sample id in soundIds. playSound turns a code into a Sound, looks up that
 * id and plays it.
 */
package com.torrifen.app.flavour_specific;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;

import com.torrifen.app.R;

import java.util.HashMap;

/**
 * Cross-flavour sound management
 */

public class FlavourManager {
    private static FlavourManager instance;

    private SoundPool sp;
    private HashMap<Sound, Integer> soundIds;
    private Context context;

    /**
     * The first call's Context is kept; contexts passed on later calls are ignored.
     */
    public static FlavourManager getInstance(Context context) {
        if(instance == null) {
            instance = new FlavourManager(context);
        }
        return instance;
    }

    private FlavourManager(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(6)
                    .build();
        } else {
            sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        soundIds = new HashMap<>();


        for(Sound s : Sound.values()) {
            try {
                soundIds.put(s, sp.load(context, s.getId(), 1));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void playSound(int sound) {
        Sound soundToPlay = null;

        // Only code 0 is mapped, to INTRO; any other value plays nothing.
        switch (sound){
            case 0: soundToPlay = Sound.INTRO; break;
        }

        if(soundToPlay != null) {
            Integer id = soundIds.get(soundToPlay);
            if(id != null) {
                // Full left and right volume, priority 0, no loop, normal rate.
                sp.play(id, 1f, 1f, 0, 0, 1);
            }
        }
    }

    public enum Sound {
        INTRO(R.raw.sound1);


        private int id;

        private int getId() {
            return id;
        }

        Sound(int id) {
            this.id = id;
        }
    }

    // Cross-flavour differentiation methods
    public DrawerLayout.DrawerListener getDrawerListener(Activity activity) { return null; }

    /**
     * Returns null, as does getDrawerListener above, so callers must handle a null result.
     */
    public Intent getTrumpetBotActivityIntent(Context context) { return null; }

}
