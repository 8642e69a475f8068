/*
 * Holds the settings handed to engine initialization: template manager, hardware decode and encode
 * flags, root path, file-path modifier, data directory and default subtitle title. A Builder
 * collects them, with the data directory required by its constructor, and build() assigns every
 * builder field into a new config. Fields left unset keep Java defaults, null or false, and the
 * config's fields stay public and writable after construction.
 */
package com.selvanex.mobile.engine;

import teldedex.engine.base.IQFilePathModifier;

import com.selvanex.mobile.engine.api.TemplateManager;

public class EngineConfig
{
    public TemplateManager templateManager;
    public boolean hwDecodeEnabled;
    public boolean hwEncodeEnabled;
    public String rootPath;
    /**
     * Optional; the engine holder passes it to a new engine only when it is non-null.
     */
    public IQFilePathModifier filePathModifier;
    /**
     * Handed to the ResourceManager constructor during engine init.
     */
    public String dataDir;
    public String defaultSubtitleTitle;

    /**
     * Private, so instances come only from Builder.build().
     */
    private EngineConfig(Builder builder)
    {
        this.templateManager = builder.templateManager;
        this.hwDecodeEnabled = builder.hwDecodeEnabled;
        this.hwEncodeEnabled = builder.hwEncodeEnabled;
        this.rootPath = builder.rootPath;
        this.filePathModifier = builder.filePathModifier;
        this.dataDir = builder.dataDir;
        this.defaultSubtitleTitle = builder.defaultSubtitleTitle;
    }

    public final static class Builder
    {
        private TemplateManager templateManager;
        private boolean hwDecodeEnabled;
        private boolean hwEncodeEnabled;
        private String rootPath;
        private IQFilePathModifier filePathModifier;
        private String dataDir;
        private String defaultSubtitleTitle;

        /**
         * The data directory is the one value the constructor requires; it is stored as given,
         * with no null or format check.
         */
        public Builder(String dataDir)
        {
            this.dataDir = dataDir;
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public final Builder setTemplateManager(TemplateManager templateManager)
        {
            this.templateManager = templateManager;
            return this;
        }

        /**
         * Each call makes a separate config from the builder's current values, so later setter
         * calls on the builder do not change configs already built.
         */
        public final EngineConfig build()
        {
            return new EngineConfig(this);
        }

        public final Builder setHwDecodeEnabled(boolean hwDecodeEnabled)
        {
            this.hwDecodeEnabled = hwDecodeEnabled;
            return this;
        }

        public final Builder setHwEncodeEnabled(boolean hwEncodeEnabled)
        {
            this.hwEncodeEnabled = hwEncodeEnabled;
            return this;
        }

        public final Builder setRootPath(String rootPath)
        {
            this.rootPath = rootPath;
            return this;
        }

        public final Builder setFilePathModifier(IQFilePathModifier filePathModifier)
        {
            this.filePathModifier = filePathModifier;
            return this;
        }

        /** Text a new title shows until the user types one. */
        public final Builder setDefaultSubtitleTitle(String title)
        {
            this.defaultSubtitleTitle = title;
            return this;
        }


    }
}
