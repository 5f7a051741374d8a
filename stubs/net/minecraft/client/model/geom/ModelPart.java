// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

// A baked part: only its named children are kept.
public class ModelPart {
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart m_171324_(String name) { // getChild
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }
}
