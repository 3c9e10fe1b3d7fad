package com.pelvolix.fourway;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the same game in a 540x960 window. Desktop has no ad service, so each ad request
 * is only printed.
 */
public class DesktopLauncher implements IActivityRequestHandler {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Four Way");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new Main(new DesktopLauncher()), config);
    }

    @Override
    public void showBanner() {
        System.out.println("ad request: showBanner");
    }

    @Override
    public void showInterAd(boolean deviceIsReady) {
        System.out.println("ad request: showInterAd(" + deviceIsReady + ")");
    }

    @Override
    public void loadNewInterAd() {
        System.out.println("ad request: loadNewInterAd");
    }
}
