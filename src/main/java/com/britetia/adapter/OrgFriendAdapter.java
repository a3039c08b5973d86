/*
 * Lists share targets with a checkbox each. sharingType 1 uses the friend layout with a phone
 * number, and other types use the organization layout with an optional certification mark. A
 * header view is shown on the first row and wherever orgType differs from the previous row. The
 * displayed name is built from the sharing name, an organization prefix for types 2 and 3, and a
 * bracketed type tag that is passed to StringUtil.getSpanString as a range. Taps forward the row
 * position from the view tag to the inherited onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.R;
import com.britetia.bean.SharingBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

public class OrgFriendAdapter extends BaseRecyclerViewAdapter<SharingBean> implements View.OnClickListener{
    private List<SharingBean> list;
    private Context context;

    public OrgFriendAdapter(Context context, List<SharingBean> list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListner!=null){
            onItemClickListner.onItemClickListner(v,(Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, SharingBean bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        RelativeLayout rl_org = holder.getView(R.id.rl_org);
        RelativeLayout ll_user = holder.getView(R.id.ll_user);
        TextView title = holder.getView(R.id.title);
        // The checkbox id comes from the com.hys.utils resource class, not this app's R.
        CheckBox checkbox = (CheckBox)holder.getView(com.hys.utils.R.id.checkbox);

        RoundedImageView cpLogo;
        TextView tvName;
        // cpLogo and tvName point to different views in each branch, so the later name and image
        // code writes into whichever layout is visible.
        if(bean.getSharingType()==1){ // 好友
            rl_org.setVisibility(View.GONE);
            ll_user.setVisibility(View.VISIBLE);
            cpLogo = holder.getView(R.id.cpLogo);
            tvName = holder.getView(R.id.tvName);

            TextView tvPhone = holder.getView(R.id.tvPhone);
            tvPhone.setText(bean.getSharingTel());
            title.setText("好友");
        }else{
            rl_org.setVisibility(View.VISIBLE);
            ll_user.setVisibility(View.GONE);
            cpLogo = holder.getView(R.id.iv);
            tvName = holder.getView(R.id.tvOrgName);

            View vCertification = holder.getView(R.id.vCertification);
            // The certification mark is visible only when authStatus is exactly 2.
            if(bean.getAuthStatus()==2){
                vCertification.setVisibility(View.VISIBLE);
            }else{
                vCertification.setVisibility(View.GONE);
            }
            title.setText("组织");
        }
        // Header visibility compares orgType with the previous row, while the header text follows
        // sharingType. For orgTypes 1, 1, 2 the headers show on rows 0 and 2 only.
        if(position==0){
            title.setVisibility(View.VISIBLE);
        }else{
            if(list.get(position-1).getOrgType()==list.get(position).getOrgType()){ // 同一个组织类型
                title.setVisibility(View.GONE);
            }else{
                title.setVisibility(View.VISIBLE);
            }
        }
        checkbox.setChecked(bean.isChecked());

        String usName = bean.getSharingName();
        // Types 2 and 3 become "orgName - sharingName".
        if(bean.getSharingType()==2||bean.getSharingType()==3){
            usName = bean.getOrgName()+" - "+usName;
        }
        if(bean.getSharingType()==1){ // 好友
            tvName.setText(usName);
        }else{
            // Each tag, such as " [部门]", is five characters with a leading space. The range
            // length−4 to length therefore covers the bracketed tag without the space. For "Ops
            // [部门]" (length 8), that is indexes 4 to 8.
            if(bean.getSharingType()==2){ // 小组
                usName = usName+" [小组]";
            }else if(bean.getSharingType()==3){ // 部门
                usName = usName+" [部门]";
            }else{
                usName = usName+" [组织]";
            }
            tvName.setText(StringUtil.getSpanString(context,usName,usName.length()-4,usName.length()));
        }
        // The image goes into the logo view chosen by the sharingType branch above.
        GlobalKt.showImg(bean.getSharingUrl(),cpLogo);
    }
}
