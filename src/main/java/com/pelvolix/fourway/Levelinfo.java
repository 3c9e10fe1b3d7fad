/*
 * Builds one level's gems and target places from the internal text file "lvl/<levelNumber>". The
 * file is split at '#': the part before it holds one gem per line as "x,y-d", and the part after
 * it holds one target per line as "x,y". The digit d picks a Direction, and that Direction picks
 * the gem's texture. All textures come from the shared AssetManager, which must already have
 * finished loading them. The getters return the live arrays, not copies.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Levelinfo {
    private Array<Gem> gems;
    private Array<TargetPlace> targets;
    private final AssetManager assetManager;

    public Array<Gem> getGems() {
        return gems;
    }

    public Array<TargetPlace> getTargets() {
        return targets;
    }

    public Levelinfo(int levelNumber, AssetManager assetManager) {
        this.assetManager = assetManager;
        gems = new Array<>();
        targets = new Array<>();
        loadInfoFromFile("lvl/"+levelNumber);
    }

    private void loadInfoFromFile(String fileName) {
        FileHandle file = Gdx.files.internal(fileName);
        String text = file.readString();
        // A file with no '#' gives a single split element, so reading index 1 throws; any text
        // after a second '#' is ignored.
        String firstHalf = text.split("#")[0];
        String secondHalf = text.split("#")[1];
        readGems(firstHalf);
        // Skips the one character right after '#', normally the newline, so the target section
        // does not start with an empty line that parseFloat would reject.
        readTargets(secondHalf.substring(1));
    }

    private void readGems(String firstHalf) {
        // String.split drops trailing empty strings, so a final newline is harmless, but a blank
        // line in the middle throws when parsed.
        String[] lines = firstHalf.split("\n");
        for (String s : lines) {
            String coord = s.split("-")[0];
            // Trim strips spaces or a trailing '\r' so the comparisons below still match.
            String intDir = s.split("-")[1].trim();
            Direction dir;
            // Any value other than 1, 2 or 3, such as "0" or "4", falls through to UP. For the
            // line "3,5-2", coord is "3,5" and the direction is DOWN.
            if (intDir.equals("1")) {
                dir = Direction.RIGHT;
            } else if (intDir.equals("2")) {
                dir = Direction.DOWN;
            } else if (intDir.equals("3")) {
                dir = Direction.LEFT;
            } else {
                dir = Direction.UP;
            }
            Gem gem = new Gem(dir, getTexture(dir));
            gem.setCoordinate(new Vector2((Float.parseFloat(coord.split(",")[0])), (Float.parseFloat(coord.split(",")[1]))));
            gems.add(gem);
        }
    }

    private void readTargets(String secondHalf) {
        String[] lines = secondHalf.split("\n");
        for (String s:lines) {
            targets.add(new TargetPlace(new Vector2((Float.parseFloat(s.split(",")[0])), (Float.parseFloat(s.split(",")[1]))), assetManager.get("target.png",Texture.class)));
        }
    }

    /**
     * Returns null for any Direction value not listed here.
     */
    private Texture getTexture(Direction dir) {
        Texture texture;
        switch (dir) {
            case UP:
                texture = assetManager.get("up.png", Texture.class);
                break;
            case DOWN:
                texture = assetManager.get("down.png", Texture.class);
                break;
            case RIGHT:
                texture = assetManager.get("right.png", Texture.class);
                break;
            case LEFT:
                texture = assetManager.get("left.png", Texture.class);
                break;
            default:
                texture = null;
        }
        return texture;
    }
}
