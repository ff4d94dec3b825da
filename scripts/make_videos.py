#!/usr/bin/env python3
"""Writes the placeholder lesson videos of VideoOfSubjectActivity into src/main/res/raw/: video_<name>.mp4
for each of the five lessons, in the order of its getVideoResId (倒车入库, 坡道定点停车和起步, 侧方位停车,
曲线行驶, 直角转弯). Each is three seconds of one solid colour, that of the lesson's thumbnail, no recording:
H.264 baseline in MP4, which Android's MediaPlayer plays.

    python3 scripts/make_videos.py

Needs Debian's ffmpeg (apt-get install ffmpeg); the videos are committed, so the build does not.
"""
import os
import subprocess

RAW_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src/main/res/raw')
LESSONS = [('dcrk', '0x1E88E5'), ('pdqt', '0x43A047'), ('cftc', '0xFB8C00'), ('qxxs', '0x8E24AA'),
           ('zjzw', '0xE53935')]


def main():
    os.makedirs(RAW_DIR, exist_ok=True)
    for name, colour in LESSONS:
        subprocess.run(['ffmpeg', '-v', 'error', '-y', '-f', 'lavfi', '-i', 'color=c=%s:s=160x90:r=10:d=3' % colour,
                        '-c:v', 'libx264', '-profile:v', 'baseline', '-pix_fmt', 'yuv420p',
                        '-movflags', '+faststart', '-fflags', '+bitexact', '-map_metadata', '-1',
                        os.path.join(RAW_DIR, 'video_%s.mp4' % name)], check=True)


if __name__ == '__main__':
    main()
