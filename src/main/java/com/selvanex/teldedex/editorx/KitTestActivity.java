package com.selvanex.teldedex.editorx;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.todoCode.TodoH5UrlFromParamHandler;

import unnamed.BaseAct;
import com.selvanex.teldedex.R;

public class KitTestActivity extends BaseAct {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editorx_kit_test);
        EditText zipPath = (EditText) findViewById(R.id.zip_path);
        ((Button) findViewById(R.id.bt_zip)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                TODOParamModel todoParamModel = new TODOParamModel();
                todoParamModel.mTODOCode = -44444;
                Bundle bundle = new Bundle();
                bundle.putString("prjDir", zipPath.getText().toString());
                BizAppTodoActionManager.getInstance().executeTodo(KitTestActivity.this, todoParamModel, bundle);
            }
        });

        findViewById(R.id.bt_h5).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String baseUrl = "https://h5.example//oversea-20200525/dist-qa/index.html";
                // Adds the from value "a" to the base URL, and the same value is passed to
                // startWebPage.
                String newUrl = TodoH5UrlFromParamHandler.addFromParamToUrl(baseUrl, "a");
                AppRouter.startWebPage(KitTestActivity.this, newUrl, "a");
            }
        });
    }
}
