/*
 * Static helpers that look up template names, ids and external file paths through the configured
 * TemplateManager, returning an empty string or 0 when none was configured. getTemplateManager
 * throws QENoInitException before engine init, and these helpers do not catch it.
 */
package com.selvanex.mobile.engine;

import com.selvanex.mobile.engine.api.TemplateManager;

public class TemplateUtils
{
    public static String getTemplateName(Long id)
    {
        String name = "";
        TemplateManager templateManager = EngineFacade.getTemplateManager();
        if (null != templateManager)
        {
            // Whatever the manager returns, null included, is passed back unchanged.
            name = templateManager.getTemplateName(id);
        }
        return name;
    }

    public static String getTemplateExternalFile( long templateId, int type, int groupCode)
    {
        String extFile = "";
        TemplateManager templateManager = EngineFacade.getTemplateManager();
        if (null != templateManager)
            extFile = templateManager.getTemplateExternalFile(templateId,type,groupCode);
        return extFile;
    }


    public static Long getTemplateId(String name)
    {
        // Fallback when no manager is configured, so callers get 0 rather than null.
        Long id = 0L;
        TemplateManager templateManager = EngineFacade.getTemplateManager();
        if (null != templateManager)
        {
            id = templateManager.getTemplateId(name);
        }
        return id;
    }

}
