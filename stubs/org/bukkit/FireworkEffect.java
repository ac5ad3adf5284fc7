// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit;

public final class FireworkEffect {
    public enum Type {
        BALL_LARGE
    }

    private final Builder built;

    private FireworkEffect(Builder built) {
        this.built = built;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return built.type + " flicker=" + built.flicker + " trail=" + built.trail + " color=" + built.color + " fade=" + built.fade;
    }

    public static final class Builder {
        private boolean flicker, trail;
        private Type type;
        private Color color, fade;

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Null is stored here, while Bukkit's builder rejects a null colour or fade.
         */
        public Builder withColor(Color color) {
            this.color = color;
            return this;
        }

        public Builder withFade(Color fade) {
            this.fade = fade;
            return this;
        }

        /**
         * Builds with no colour added, unlike Bukkit, which throws then.
         */
        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
