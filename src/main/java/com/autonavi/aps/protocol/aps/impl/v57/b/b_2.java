/*
 * Turns a v57 response into the common response model in two steps. The `a(rawResp)` method
 * decodes the raw bytes, parses the body and records `SUCCESS` or `RES_DEC_ERROR` on a v57 message
 * object. Then `b(...)` copies that message and each body section that is present into a fresh
 * response model. The overrides from the base class only cast their argument to the v57 types and
 * delegate, so passing another version's object fails with a `ClassCastException`. One shared
 * instance is handed out through the nested holder.
 */
package com.autonavi.aps.protocol.aps.impl.v57.b;

import com.autonavi.aps.protocol.aps.common.d.f_2;
import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.c_2;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 extends com.autonavi.aps.protocol.aps.common.d.b_2
{
    /**
     * Values taken from the message itself are copied whether or not there is a body. Each
     * optional body section is copied only when present, so a missing section simply leaves the
     * matching response field unset.
     */
    public com.autonavi.aps.protocol.aps.response.model.a.a_2 b( com.autonavi.aps.protocol.aps.impl.v57.vo.b_2 apsRespMessage )
    {
        com.autonavi.aps.protocol.aps.response.model.a.a_2 apsResp = new com.autonavi.aps.protocol.aps.response.model.a.a_2();

        apsResp.a( apsRespMessage.b() );

        apsResp.a( apsRespMessage.d() );

        com.autonavi.aps.protocol.aps.impl.v57.a.b_2 body = apsRespMessage.c();
        if( body != null )
        {
            if( body.d != null )
            {
                // Detail fields are copied one by one into a new `c_2`. Field `i` is wrapped in
                // its own `d_2`, and each element of `j` contributes only its `c` field to a new
                // `a_2` bean.
                c_2 res = new c_2();
                com.autonavi.aps.protocol.aps.impl.v57.a.b_2.e_2 detail = body.d;

                res.a( detail.b );
                res.f( detail.d );
                res.c( detail.e );
                res.e( detail.f );
                res.i( detail.m );
                res.h( detail.l );
                res.d( detail.g );
                res.j( detail.n );
                res.b( detail.a );
                res.g( detail.h );

                d_2 extraFields = new d_2();
                extraFields.a( detail.i );
                res.a( extraFields );

                // Beans are added in the same order as the source list, so the response keeps the
                // item order of the body.
                ArrayList<com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2> respItemList = new ArrayList<>();
                for( com.autonavi.aps.protocol.aps.impl.v57.a.b_2.e_2.a_2 item : body.d.j )
                {
                    com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2 itemBean = new com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2();
                    itemBean.a( item.c );
                    respItemList.add( itemBean );
                }
                res.a( respItemList );

                apsResp.a( res );
            }
            // 只使用第一个定位点
            if( body.c.size() > 0 )
            {
                List<com.autonavi.aps.protocol.aps.impl.v57.a.b_2.d_2> points = body.c;
                com.autonavi.aps.protocol.aps.impl.v57.a.b_2.d_2 point = points.get( 0 );
                com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2 locPoint = new com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2();
                // Raw integer values are scaled down by one million, so 116397000 becomes 116.397.
                // The third field is copied unchanged through a different overload of `a`.
                locPoint.a( point.a / 1E06 );
                locPoint.b( point.b / 1E06 );
                locPoint.a( point.c );
                // A singleton list holds only this first point, so any further entries in `body.c`
                // are dropped.
                apsResp.a( Collections.singletonList( locPoint ) );
            }
            com.autonavi.aps.protocol.aps.impl.v57.a.b_2.c_2 extra = body.e;
            if( extra != null )
            {
                // Each string of the extra section is copied only when the check in `common.e.a_2`
                // passes for it; otherwise the response keeps its previous value.
                if( com.autonavi.aps.protocol.aps.common.e.a_2.b( extra.a ) )
                {
                    apsResp.a( extra.a );
                }
                if( com.autonavi.aps.protocol.aps.common.e.a_2.b( extra.b ) )
                {
                    apsResp.b( extra.b );
                }
            }
            com.autonavi.aps.protocol.aps.impl.v57.a.b_2.a_2 stat = body.f;
            if( stat != null )
            {
                // The int counters are narrowed by casts, so out-of-range values wrap; for example
                // 300 cast to byte gives 44.
                apsResp.a( Short.valueOf( (short) stat.a ) );
                apsResp.a( Byte.valueOf( (byte) stat.c ) );
                apsResp.b( Byte.valueOf( (byte) stat.b ) );
                apsResp.a( (short) stat.f );
                if( com.autonavi.aps.protocol.aps.common.e.a_2.b( stat.h ) )
                {
                    apsResp.a( stat.h );
                }
            }
            com.autonavi.aps.protocol.aps.impl.v57.a.b_2.b_3 tex = body.g;
            if( tex != null )
            {
                // 以*分隔的两段内容转换为 eab:..*ctl:..*suc:1 格式
                String text = tex.b;
                if( text != null )
                {
                    // `split` takes a regex, so the asterisk must be escaped. Input "x*y" becomes
                    // "eab:x*ctl:y*suc:1", and any third or later segment is dropped. Trailing
                    // empty parts are removed by `split`, so "x*" yields one part and the text is
                    // passed on unchanged.
                    String[] vals = text.split("\\*");
                    if( 2 <= vals.length )
                    {
                        text = "eab:" + vals[0] + "*ctl:" + vals[1] + "*suc:1";
                    }
                }
                apsResp.c( text );
                apsResp.a( tex.a );
            }
            // 系统语义地址
            List<com.autonavi.aps.protocol.aps.impl.v57.a.b_2.f_2> semantics = body.h;
            if( semantics != null && semantics.size() != 0 )
            {
                // Runs only for a non-empty list, so an empty semantics list leaves the response
                // field unset rather than setting an empty list.
                ArrayList<Semantics> semanticsList = new ArrayList<>();
                for( com.autonavi.aps.protocol.aps.impl.v57.a.b_2.f_2 semantic : body.h )
                {
                    // 填充Semantics
                    Semantics semanticsBean = new Semantics();
                    semanticsBean.setLat( semantic.b );
                    semanticsBean.setLon( semantic.a );
                    semanticsBean.setScenes( semantic.d );
                    semanticsBean.setScode( semantic.i );
                    semanticsBean.setConfidence( semantic.c );

                    // 填充Poi
                    Semantics.Poi poi = new Semantics.Poi();
                    Semantics.Building building = new Semantics.Building();
                    Semantics.Block block = new Semantics.Block();
                    Semantics.Area area = new Semantics.Area();
                    // `a(...)` returns null when the source level is missing. Otherwise it returns
                    // the same poi instance it was given, so setting the floor afterwards still
                    // reaches the attached object. A floor of 0 is treated as not set.
                    semanticsBean.setPoi( this.a( semantic.e, poi ) );
                    if( null != semantic.e && 0 != semantic.e.g )
                    {
                        poi.setFloor( semantic.e.g );
                    }
                    semanticsBean.setBuilding( this.a( semantic.f, building ) );
                    if( null != semantic.f && 0 != semantic.f.g )
                    {
                        building.setFloor( semantic.f.g );
                    }
                    semanticsBean.setBlock( this.a( semantic.g, block ) );
                    // Block and area are filled by the same helper, but unlike poi and building
                    // they never receive a floor.
                    semanticsBean.setArea( this.a( semantic.h, area ) );
                    semanticsList.add( semanticsBean );
                }
                apsResp.b( semanticsList );
            }

            byte[] id = body.i;
            // The identifier bytes are copied only when the array is non-empty.
            if( id.length != 0 )
            {
                apsResp.b( id );
            }
        }

        // Applied even when the body is null, so this value reaches the response in every case.
        apsResp.a( apsRespMessage.f() );

        return apsResp;
    }

    /**
     * Fills the caller's instance and returns it, or returns null without touching `apiPoi` when
     * the source is null. Note the source order: lat comes from `d` and lon from `c`.
     */
    private <T extends Semantics.BasePoi> T a( com.autonavi.aps.protocol.aps.impl.v57.a.b_2.f_2.a_2 beanPoi, T apiPoi )
    {
        if( beanPoi == null )
        {
            return null;
        }
        apiPoi.setId( beanPoi.a );
        apiPoi.setName( beanPoi.b );
        apiPoi.setLat( beanPoi.d );
        apiPoi.setLon( beanPoi.c );
        apiPoi.setCategoryIds( beanPoi.e );
        apiPoi.setExtConfidence( beanPoi.f );
        return apiPoi;
    }

    /**
     * Returns the one instance held by the nested holder. The holder class is initialised, and the
     * instance built, on the first call.
     */
    public static b_2 b()
    {
        return a_2.a();
    }

    @Override
    public com.autonavi.aps.protocol.aps.common.d.d_2 a( f_2 message )
    {
        return a( (com.autonavi.aps.protocol.aps.impl.v57.vo.b_2) message );
    }

    @Override
    public f_2 a( com.autonavi.aps.protocol.aps.common.d.d_2 rawMessage )
    {
        return a( (com.autonavi.aps.protocol.aps.response.model.b.a_2) rawMessage );
    }

    /**
     * The decode helper receives the payload, two values from the raw response and this class's
     * `a()` result. Any exception thrown while decoding or parsing is caught and turned into
     * `RES_DEC_ERROR`, and in that case no body is set on the message.
     */
    public com.autonavi.aps.protocol.aps.impl.v57.vo.b_2 a( com.autonavi.aps.protocol.aps.response.model.b.a_2 rawResp )
    {
        com.autonavi.aps.protocol.aps.impl.v57.vo.b_2 apsRespMessage = new com.autonavi.aps.protocol.aps.impl.v57.vo.b_2();
        byte[] data = rawResp.c();
        try
        {
            // 解码响应数据后再解析消息体
            byte[] decoded = com.autonavi.aps.protocol.aps.common.e.b_2.a( data, rawResp.a(), rawResp.b(), a() );
            // The reader spans the whole decoded array from offset 0, and the parsed object is
            // cast to the v57 body type.
            com.autonavi.aps.protocol.aps.common.b.a_2 reader = com.autonavi.aps.protocol.aps.common.b.a_2.a( decoded, 0,
                    decoded.length );
            apsRespMessage.a( (com.autonavi.aps.protocol.aps.impl.v57.a.b_2) new com.autonavi.aps.protocol.aps.impl.v57.a.b_2()
                    .a( reader ) );
            apsRespMessage.a( Status.SUCCESS );
        }
        catch( Exception e )
        {
            apsRespMessage.a( Status.RES_DEC_ERROR );
        }
        return apsRespMessage;
    }

    @Override
    public com.autonavi.aps.protocol.aps.response.model.a.a_2 a( com.autonavi.aps.protocol.aps.response.model.vo.a_2 respVo )
    {
        return b( (com.autonavi.aps.protocol.aps.impl.v57.vo.b_2) respVo );
    }

    public com.autonavi.aps.protocol.aps.response.model.b.a_2 a( com.autonavi.aps.protocol.aps.impl.v57.vo.b_2 apsRespMessage )
    {
        return null;
    }

    public static class a_2
    {
        /**
         * Built once when the holder class is initialised; every caller of `b()` shares this
         * instance.
         */
        private static final b_2 a = new b_2();

        public static b_2 a()
        {
            return a;
        }
    }
}
