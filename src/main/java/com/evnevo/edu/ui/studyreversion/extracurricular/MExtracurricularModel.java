/*
 * Contract for loading the extracurricular page, reporting its progress through a request-state
 * listener.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular;

import com.evnevo.edu.ui.base.BaseModel;

public interface MExtracurricularModel extends BaseModel
{
    void getResourcesPage(OnRequestStateListener listener);
}
