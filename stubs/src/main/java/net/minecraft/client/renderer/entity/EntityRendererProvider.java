// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider: makes an entity's renderer from the context (models, font).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context); // create

    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final EntityModelSet modelSet;
        private final Font font;

        /**
         * The game's context also carries the item, block and in-hand renderers and the resource
         * manager; this stub carries only the dispatcher, model set and font.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, EntityModelSet modelSet, Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.modelSet = modelSet;
            this.font = font;
        }

        public EntityRenderDispatcher m_174022_() { return entityRenderDispatcher; } // getEntityRenderDispatcher

        public EntityModelSet m_174027_() { return modelSet; } // getModelSet

        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.m_171103_(layer); } // bakeLayer: the model part tree of a registered layer.

        public Font m_174028_() { return font; } // getFont
    }
}
