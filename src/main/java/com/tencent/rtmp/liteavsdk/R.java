package com.tencent.rtmp.liteavsdk;

public final class R {
   private R() {
   }

   public static final class id {
      public static final int fill = 2131231274;
      public static final int fit = 2131231279;
      public static final int none = 2131232433;

      private id() {
      }
   }

   public static final class string {
      public static final int N_A = 2131689495;
      public static final int TrackType_audio = 2131689504;
      public static final int TrackType_metadata = 2131689505;
      public static final int TrackType_subtitle = 2131689506;
      public static final int TrackType_timedtext = 2131689507;
      public static final int TrackType_unknown = 2131689508;
      public static final int TrackType_video = 2131689509;
      public static final int VideoView_ar_16_9_fit_parent = 2131689510;
      public static final int VideoView_ar_4_3_fit_parent = 2131689511;
      public static final int VideoView_ar_aspect_fill_parent = 2131689512;
      public static final int VideoView_ar_aspect_fit_parent = 2131689513;
      public static final int VideoView_ar_aspect_wrap_content = 2131689514;
      public static final int VideoView_ar_match_parent = 2131689515;
      public static final int VideoView_error_button = 2131689516;
      public static final int VideoView_error_text_invalid_progressive_playback = 2131689517;
      public static final int VideoView_error_text_unknown = 2131689518;
      public static final int VideoView_player_AndroidMediaPlayer = 2131689519;
      public static final int VideoView_player_IjkExoMediaPlayer = 2131689520;
      public static final int VideoView_player_IjkMediaPlayer = 2131689521;
      public static final int VideoView_player_none = 2131689522;
      public static final int VideoView_render_none = 2131689523;
      public static final int VideoView_render_surface_view = 2131689524;
      public static final int VideoView_render_texture_view = 2131689525;
      public static final int a_cache = 2131689528;
      public static final int app_name = 2131689597;
      public static final int bit_rate = 2131689606;
      public static final int close = 2131689620;
      public static final int exit = 2131689694;
      public static final int fps = 2131689701;
      public static final int ijkplayer_dummy = 2131689754;
      public static final int load_cost = 2131689782;
      public static final int media_information = 2131689796;
      public static final int mi__selected_audio_track = 2131689801;
      public static final int mi__selected_subtitle_track = 2131689802;
      public static final int mi__selected_video_track = 2131689803;
      public static final int mi_bit_rate = 2131689804;
      public static final int mi_channels = 2131689805;
      public static final int mi_codec = 2131689806;
      public static final int mi_frame_rate = 2131689807;
      public static final int mi_language = 2131689808;
      public static final int mi_length = 2131689809;
      public static final int mi_media = 2131689810;
      public static final int mi_pixel_format = 2131689811;
      public static final int mi_player = 2131689812;
      public static final int mi_profile_level = 2131689813;
      public static final int mi_resolution = 2131689814;
      public static final int mi_sample_rate = 2131689815;
      public static final int mi_stream_fmt1 = 2131689816;
      public static final int mi_type = 2131689817;
      public static final int recent = 2131689917;
      public static final int sample = 2131689925;
      public static final int seek_cost = 2131689931;
      public static final int seek_load_cost = 2131689932;
      public static final int settings = 2131689980;
      public static final int show_info = 2131689981;
      public static final int tcp_speed = 2131689988;
      public static final int toggle_player = 2131690005;
      public static final int toggle_ratio = 2131690006;
      public static final int toggle_render = 2131690007;
      public static final int tracks = 2131690008;
      public static final int v_cache = 2131690049;
      public static final int vdec = 2131690050;

      private string() {
      }
   }
}
